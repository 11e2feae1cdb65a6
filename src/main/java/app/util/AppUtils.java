/*
 * Static helpers used across the app: a cached Persian typeface, batch callback calls, number and
 * date text conversion, a restart intent, keyboard hiding, theme color lookup, chip spans and a
 * yes/no confirm dialog. The only shared state is the cached typeface; every other method works
 * only on its arguments. Number formatting ends in toPersianDigits, which swaps digits only when
 * the default locale's language is fa. Dates travel as epoch milliseconds, with -1 meaning absent
 * or unparsable, and the parse and format methods use matching yyyy-MM-dd'T'HH:mm patterns in the
 * default time zone.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.jaltetec.didgah.bpms.MainActivity;
import com.jaltetec.didgah.chipsview.TokenFontSpan;
import com.jaltetec.didgah.common.BaseApplication;

import app.resources.DialogStrings;

import app.holder.AppLogger;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.ui.component.AlertDialogFragment;

/**
 * Holds only static members, so it is never instantiated.
 */
public abstract class AppUtils
{
    //#region Typeface Methods

    public static Typeface typeface;

    /**
     * Loads the font asset through the application context on the first call with a non-null
     * context and returns that same instance on every later call. A null context returns null and
     * leaves the cache untouched.
     */
    public static Typeface getPersianTypeface(Context context)
    {
        if (context == null)
            return null;
        if (typeface == null)
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "IRANSansMobile_Light.ttf");
        return typeface;
    }

    //#endregion

    //#region Exchange Methods

    public static ArrayList exchangeAll(List list, Object... args)
    {
        // Every element is cast to ArgsCallback without a check, so a different element type
        // throws ClassCastException inside the loop. Each callback gets the same args, and null
        // results are dropped: three callbacks where one returns null give a list of two.
        if (list == null)
            return null;
        ArrayList result = new ArrayList(list.size());
        for (ArgsCallback callback: (List<ArgsCallback>) list)
        {
            Object o = callback.exchange(args);
            if (o != null)
                result.add(o);
        }
        return result;
    }

    /**
     * Array form of the List overload. A null array gives null rather than an empty list, and null
     * results are skipped. A null element in the array throws NullPointerException.
     */
    public static ArrayList exchangeAll(ArgsCallback callbacks[], Object... args)
    {
        if (callbacks == null)
            return null;

        ArrayList result = new ArrayList(callbacks.length);
        for (ArgsCallback callback : callbacks)
        {
            Object o = callback.exchange(args);
            if (o != null)
                result.add(o);
        }
        return result;
    }

    //#endregion

    //#region String Formatters

    public final static char[] persianDigits = {'\u06F0', '\u06F1', '\u06F2', '\u06F3', '\u06F4', '\u06F5', '\u06F6', '\u06F7', '\u06F8', '\u06F9'};

    public static String toPersianDigits(String value)
    {
        if (value == null)
            return null;
        // Outside a default locale with language fa the text comes back unchanged, so callers
        // asking for Persian output still get ASCII digits there.
        if (!Locale.getDefault().getLanguage().equals("fa"))
            return value;
        StringBuilder result = new StringBuilder();
        for (char c : value.toCharArray())
        {
            // Maps a digit by its value, so '3' becomes persianDigits[3]. Character.isDigit also
            // accepts non-ASCII digits, and Integer.parseInt reads them by value, so those are
            // converted to the same Persian digit. Non-digit characters are copied as they are.
            if (Character.isDigit(c))
                c = persianDigits[Integer.parseInt("" + c)];
            result.append(c);
        }
        return result.toString();
    }

    /**
     * Grouping is added only when isPersian is true: 1234567 becomes 1,234,567, then Persian
     * digits under an fa locale. Otherwise the plain 1234567 is still passed through
     * toPersianDigits and converted if the default locale is fa.
     */
    public static String formatNumber(boolean isPersian, long value)
    {
        String number = String.valueOf(value);
        if (isPersian)
            number = String.format(Locale.US, "%,d", value);
        return toPersianDigits(number);
    }

    /**
     * A number's text (e.g. String.valueOf of a Double) written as formatDecimal writes it: no group
     * separator, no digit limits, in Persian digits, so 2.0 gives ۲.
     */
    public static String formatDecimal(String value)
    {
        // Double.valueOf throws NumberFormatException on text it cannot parse and
        // NullPointerException on null, so this overload never returns the empty string. The two
        // -1 arguments mean no fraction or integer digit limit.
        return formatDecimal(Double.valueOf(value), true, false, -1, -1);
    }

    /**
     * A null value gives "". A whole value is printed as a long. Any other value goes through
     * DecimalFormat built with English symbols, so the decimal point is always '.' before any
     * Persian digit swap.
     */
    public static String formatDecimal(Double value, boolean isPersian, boolean useGroupSeparator, int maxFractionDigits, int maxIntegerDigits)
    {
        if (value == null)
        {
            return "";
        }
        else if (value == value.longValue())
        {
            // Reached when the value equals its long truncation, such as 1234.0. It prints 1234,
            // or 1,234 with grouping. The digit limits are not applied on this path.
            String result;
            if (useGroupSeparator)
            {
                result = String.format(Locale.US, "%,d", value.longValue());
            }
            else
            {
                result = Long.toString(value.longValue());
            }
            if (isPersian)
                return toPersianDigits(result);
            return result;
        }
        else
        {
            String result;
            DecimalFormat decimalFormat;
            if (useGroupSeparator)
            {
                DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH);
                decimalFormat = new DecimalFormat("0", symbols);
                // The "0" pattern has no grouping. A negative maxFractionDigits becomes 340 so the
                // fraction is not cut short.
                decimalFormat.setMaximumFractionDigits(maxFractionDigits < 0 ? 340 : maxFractionDigits);
                // When set, only the low-order integer digits are kept in temp, so a limit of 2
                // turns 1234.5 into 34.5.
                if (maxIntegerDigits >= 0) decimalFormat.setMaximumIntegerDigits(maxIntegerDigits);
                String temp = decimalFormat.format((Number) value);
                // Rounding can remove the fraction, e.g. 2.0001 with 2 fraction digits prints 2,
                // and then the rounded number is formatted with grouping.
                String[] fracs = temp.split("\\.");
                // Without a '.' in the rounded text, the value is formatted again with grouping
                // every three digits. For example, 12345.0001 with 2 fraction digits becomes
                // 12,345.
                if (fracs.length != 2)
                {
                    decimalFormat.setGroupingSize(3);
                    decimalFormat.setGroupingUsed(true);
                    result = decimalFormat.format((Number) value);
                }
                else
                result = String.format(Locale.US, "%,d", value.longValue()) + "." + fracs[1];
                // The integer part comes from longValue truncation, so -0.5 with one fraction
                // digit builds "0" + "." + "5". Since temp "-0.5" still carried the sign, the
                // minus is put back, giving -0.5.
                if (temp.startsWith("-") && !result.startsWith("-"))
                    result = "-" + result;
            } else
            {
                DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH);
                decimalFormat = new DecimalFormat("0", symbols);
                decimalFormat.setMaximumFractionDigits(maxFractionDigits < 0 ? 340 : maxFractionDigits);
                if (maxIntegerDigits >= 0) decimalFormat.setMaximumIntegerDigits(maxIntegerDigits);
                // Without grouping the DecimalFormat text is used as is, so 3.14159 with 2
                // fraction digits becomes 3.14.
                result = decimalFormat.format((Number) value);
            }

            if (isPersian)
                return toPersianDigits(result);
            return result;
        }
    }

    /**
     * Returns epoch milliseconds in the default time zone, or -1 for null, empty or unparsable
     * text. A non-null tag also logs the ParseException. SimpleDateFormat.parse reads from the
     * start and may stop early, so with isMinuteSpecific a value that also carries seconds still
     * parses and the seconds are ignored.
     */
    public static long parseDateTime(String dateTime, String tag, boolean isMinuteSpecific)
    {
        try
        {
            if (dateTime == null || dateTime.isEmpty())
                return -1;
            String f = "yyyy-MM-dd"; // Date
            if (isMinuteSpecific) // exact minute
                f += "'T'HH:mm";
            else // exact second
                f += "'T'HH:mm:ss";

            return new SimpleDateFormat(f, Locale.US).parse(dateTime).getTime();
        }
        catch (ParseException e)
        {
            if (tag == null)
                return -1;
            AppLogger.getInstance().logException(tag, e);
            return -1;
        }
    }

    /**
     * Returns today's date with the hour and minute of the parsed date-time
     */
    public static long parseTimeToMinute(final String date) throws ParseException
    {
        // Null or empty text gives -1. Unlike parseDateTime, a bad format throws ParseException to
        // the caller.
        if (date == null || date.isEmpty())
            return -1;
        long x = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(date).getTime();
        Calendar y = Calendar.getInstance();
        y.setTimeInMillis(x);

        // Starts from the current moment, so the date part is today and only hour and minute are
        // copied over. For example, an input time of 14:35:50 gives today at 14:35:00.
        Calendar c2 = Calendar.getInstance();
        c2.set(Calendar.HOUR_OF_DAY, y.get(Calendar.HOUR_OF_DAY));
        c2.set(Calendar.MINUTE, y.get(Calendar.MINUTE));
        c2.set(Calendar.SECOND, 0);
        c2.set(Calendar.MILLISECOND, 0);
        x = c2.getTimeInMillis();
        return x;
    }

    /**
     * Date-only counterpart of parseDateTime. It returns midnight of that day in the default time
     * zone, or -1 for empty or unparsable text, and logs only when tag is non-null.
     */
    public static long parseDate(String dateTime, String tag)
    {
        try
        {
            if (TextUtils.isEmpty(dateTime))
                return -1L;
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dateTime).getTime();
        }
        catch (ParseException e)
        {
            if (tag == null)
                return -1L;
            AppLogger.getInstance().logException(tag, e);
            return -1L;
        }
    }

    /**
     * -1, the absent marker from the parse methods, gives null. The quote opened before T is
     * closed by the appended part, giving 'T'HH:mm:00 or 'T'HH:mm:ss. In the minute case the 00 is
     * literal text, so the output keeps a seconds field that the seconds pattern of parseDateTime
     * can read.
     */
    public static String formatDateTime(boolean isMinutePrecision, long date)
    {
        String d = null;
        if (date != -1)
        {
            Date dt = new Date();
            dt.setTime(date);
            d = new SimpleDateFormat("yyyy-MM-dd'T" + (isMinutePrecision ? "'HH:mm:00" : "'HH:mm:ss"), Locale.US).format(dt);
        }
        return d;
    }

    /**
     * Writes only the day, followed by a fixed T00:00:00 whatever time of day date holds. -1 gives
     * null.
     */
    public static String formatDate(long date)
    {
        String d = null;
        if (date != -1)
        {
            Date dt = new Date();
            dt.setTime(date);
            d = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.US).format(dt);
        }
        return d;
    }

    //#endregion

    //#region Intent Methods

    /**
     * Generates an Intent that restarts the application
     *
     * @param context the Context
     * @return the Intent
     */
    public static Intent createRestartIntent(Context context)
    {
        if (context == null)
            return null;

        Intent intent;
        // An Activity or Application context targets MainActivity directly. Its application must
        // be a BaseApplication, or the cast throws ClassCastException.
        if (context instanceof Activity)
        {
            BaseApplication application = (BaseApplication) (((Activity) context).getApplication());
            intent = new Intent(context, MainActivity.class);

        }
        else if (context instanceof Application)
        {
            BaseApplication application = (BaseApplication) context;
            intent = new Intent(context, MainActivity.class);
        }
        else
        {
            // Any other context falls back to the package's launch intent, which is null when the
            // package has no launcher activity. The method then returns null.
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        if (intent != null)
        {
            // makeRestartActivityTask keeps only the component and adds new-task and clear-task
            // flags, so MainActivity starts as the root of a fresh task.
            intent = Intent.makeRestartActivityTask(intent.getComponent());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return intent;
        }
        return null;
    }

    //#endregion



    //#region View Methods

    /**
     * Attempts to hides the soft input
     *
     * @param view the view
     */
    public static void hideSoftInput(View view)
    {
        if (view == null)
            return;

        // The manager comes from the view's own context. A view without a window has a null token,
        // and nothing is hidden.
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null)
            return;
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Attempts to hide the keyboard
     *
     * @param activity the Activity
     */
    public static void hideKeyboard(Activity activity)
    {
        if (activity == null)
            return;

        // getCurrentFocus is null when no view has focus, and hideSoftInput then returns without
        // doing anything.
        hideSoftInput(activity.getCurrentFocus());
    }

    //#endregion

    /**
     * Returns the text with a token span over its whole length
     *
     * @param context the Context
     * @param text    the text
     * @return the spanned text
     */
    public static SpannableString createChipSpan(Context context, String text)
    {
        if (context == null || text == null)
            return null;

        SpannableString textSpan = new SpannableString(text);
        // EXCLUSIVE_EXCLUSIVE leaves text inserted at either end outside the span.
        textSpan.setSpan(new TokenFontSpan(context), 0, textSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return textSpan;
    }

    /**
     * Attempts to resolve the color attribute from the passed Context theme
     *
     * @param context the Context
     * @param attrId  the attribute id
     * @return the color
     */
    public static int resolveColor(Context context, int attrId)
    {
        if (context == null)
            return 0;

        TypedValue typedValue = new TypedValue();
        // Resolves attrId in the theme, then uses typedValue.data as the style to read the same
        // attribute from. When the color is missing there, getColor returns the default -1, which
        // as ARGB is opaque white.
        context.getTheme().resolveAttribute(attrId, typedValue, true);
        int[] attrsArray = new int[]{attrId};
        TypedArray typedArray = context.obtainStyledAttributes(typedValue.data, attrsArray);
        int color = typedArray.getColor(0, -1);
        typedArray.recycle();
        return color;
    }

    /**
     * Attempts to resolve the color state list attribute from the passed Context theme
     *
     * @param context the Context
     * @param attrId  the attribute id
     * @return the color state list
     */
    public static ColorStateList resolveColorStateList(Context context, int attrId)
    {
        if (context == null)
            return null;

        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrId, typedValue, true);
        int[] attrsArray = new int[]{attrId};
        TypedArray typedArray = context.obtainStyledAttributes(typedValue.data, attrsArray);
        // getColorStateList returns null when that style does not define the attribute.
        ColorStateList color = typedArray.getColorStateList(0);
        typedArray.recycle();
        return color;
    }

    /**
     * Returns an ArrayList with a single element
     *
     * @param <T>     the element type
     * @param element the element
     * @return the ArrayList
     */
    public static <T extends Serializable> ArrayList<T> singletonList(T element)
    {
        // Always returns a new, mutable ArrayList holding exactly the one element, null included.
        ArrayList<T> result = new ArrayList<>();
        result.add(element);
        return result;
    }

    /**
     * Returns true if the given string is not null and equals, ignoring case, to the another string
     */
    public static boolean isSameIgnoreCase(String one, String another)
    {
        if (one == null)
        {
            return false;
        }
        // equalsIgnoreCase returns false for a null argument, so two nulls never count as the
        // same.
        return (one.equalsIgnoreCase(another));
    }

    public static boolean isNullOrEmpty(Collection list)
    {
        return list == null || list.isEmpty();
    }

    /**
     * Builds a dialog that closes on an outside touch, with the resolved message text, a No button
     * with no listener and a Yes button that calls listener. A null activity shows nothing.
     */
    public static void showConfirmDialog(AppCompatActivity activity, @StringRes int messageId, DialogInterface.OnClickListener listener)
    {
        if (activity == null)
            return;
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.message = activity.getString(messageId);
        fragment.messageResId = 0;
        fragment.negativeButtonText = activity.getString(DialogStrings.no);
        fragment.negativeListener = null;
        fragment.positiveButtonText = activity.getString(DialogStrings.yes);
        fragment.positiveListener = listener;
        fragment.cancelableOnTouchOutside = true;
        // Every call shows a new fragment under the same fixed tag on the support fragment
        // manager.
        fragment.show(activity.getSupportFragmentManager(), "tag_confirm_dialog");
    }
}
