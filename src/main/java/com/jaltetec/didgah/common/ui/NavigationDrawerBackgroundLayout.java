/*
 * A LinearLayout that paints a navigation drawer header background from theme colours, set up once
 * in every constructor. On tablets it uses a drawable resource, except in one package. Elsewhere
 * it builds a gradient running from bottom-right to top-left, with colour order mirrored for
 * right-to-left locales. Outside tablets, a window-insets listener is also attached.
 */
package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.jaltetec.didgah.common.R;

import app.action.CallbackAdapter;

public class NavigationDrawerBackgroundLayout extends LinearLayout
{
    /**
     * Any theme colour that cannot be resolved becomes transparent.
     */
    private static final int DEFAULT_VALUE = Color.TRANSPARENT;

    /**
     * Built only while null; a later updateBackground call reapplies the same drawable.
     */
    public Drawable background;

    public NavigationDrawerBackgroundLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        updateBackground();
    }

    public NavigationDrawerBackgroundLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        updateBackground();
    }

    public NavigationDrawerBackgroundLayout(Context context)
    {
        super(context);
        updateBackground();
    }

    public final void updateBackground()
    {
        int color1, color2, color3;
        TypedValue themeValue = new TypedValue();

        // get colors
        int[] colors = new int[]{R.attr.colorPrimary, R.attr.colorPrimaryDark, R.attr.colorAccent};
        // Index order follows the colors array: 0 primary, 1 primaryDark, 2 accent.
        TypedArray a = getContext().obtainStyledAttributes(themeValue.data, colors);
        color1 = a.getColor(0, DEFAULT_VALUE);
        color2 = a.getColor(1, DEFAULT_VALUE);
        color3 = a.getColor(2, DEFAULT_VALUE);
        a.recycle();

        // set default background
        if (background == null)
        {
            boolean localeIsRTL = getResources().getBoolean(R.bool.locale_is_rtl);

            // The package-name check means that one package takes the gradient path even on
            // tablets.
            if (getResources().getBoolean(R.bool.device_is_tablet) && !"com.jaltetec.didgah.saferemotetool".equals(getContext().getPackageName()))
                background = ContextCompat.getDrawable(getContext(), R.drawable.background_navigation_drawer_header);
            else
            {
                // Night mode uses two colours: left-to-right gives {accent, primaryDark} and
                // right-to-left gives {primaryDark, accent}. Day mode adds primary in the middle,
                // for example {accent, primary, primaryDark}. The first colour sits at the
                // bottom-right.
                if ((getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
                    background = new GradientDrawable(GradientDrawable.Orientation.BR_TL, localeIsRTL ? new int[]{color2, color3} : new int[]{color3, color2});
                else
                    background = new GradientDrawable(GradientDrawable.Orientation.BR_TL, localeIsRTL ? new int[]{color2, color1, color3} : new int[]{color3, color1, color2});
                // Makes the following gradient-type and shape setters act on this instance alone.
                background.mutate();

                ((GradientDrawable) background).setGradientType(GradientDrawable.LINEAR_GRADIENT);
                ((GradientDrawable) background).setShape(GradientDrawable.RECTANGLE);
            }
        }

        // set background
        setBackground(background);

        // Only non-tablet devices get the insets listener.
        if (!getResources().getBoolean(R.bool.device_is_tablet))
            ViewCompat.setOnApplyWindowInsetsListener(this, new CallbackAdapter(9, this));
    }
}
