/*
 * Checks a date, time or date-time value held as a Long against the optional min and max that
 * RangeValidator parsed. It returns a localized error naming the broken bound or bounds, or null
 * when the value passes. pickerType decides how a time value is normalized before comparing. It
 * also decides how bounds are formatted for the message, through CalendarFormatter with the
 * configured calendar type.
 */
package validation;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.ddm.refactore.model.ValidationModel;

import app.ddm.FormStrings;

import app.lordario.ColumnDataType;
import app.lordario.WidgetType;

import calendar.CalendarFormatException;
import calendar.CalendarFormatter;
import calendar.CalendarType;

import provider.CachedConfigProvider;

import java.util.Calendar;

/**
 * بازه مجاز زمان تقویمی
 */
public final class DateRangeValidator extends RangeValidator {

    public final WidgetType pickerType;

    public DateRangeValidator(ValidationModel model, ColumnDataType columnDataType, WidgetType widgetType) {
        super(model, columnDataType, widgetType);
        pickerType = widgetType;
    }

    @Override
    public final String validate(FragmentActivity activity, Object filterValue, Object data) {
        // Data of any other type, including null, passes without checks.
        if (data instanceof Long) {
            long dateTime = (long) data;
            // Time bounds are times of today, so a time is compared by its hour and minute only,
            // whatever day it was picked or saved on.
            if (pickerType == WidgetType.TIME_PICKER)
                dateTime = toTodayMinute(dateTime);
            Long from = min != null ? min.longValue() : null;
            Long to = max != null ? max.longValue() : null;
            CalendarType calendarType = CachedConfigProvider.getCalendarType(activity);

            // Bounds are inclusive, so a value equal to from or to passes. With both bounds
            // present, a value outside them gets the range message naming both; with one present,
            // the message names only that bound.
            if (from != null && to != null) {
                if (dateTime < from || dateTime > to)
                    return activity.getString(
                            FormStrings.ddm_validation_rule_date_range_error_message_range,
                            formatValue(activity, calendarType, from),
                            formatValue(activity, calendarType, to));
            } else if (from != null) {
                if (dateTime < from)
                    return activity.getString(
                            FormStrings.ddm_validation_rule_date_range_error_message_bigger,
                            formatValue(activity, calendarType, from));
            } else if (to != null)
                if (dateTime > to)
                    return activity.getString(
                            FormStrings.ddm_validation_rule_date_range_error_message_smaller,
                            formatValue(activity, calendarType, to));

        }
        return null;
    }

    /**
     * Moves the hour and minute of time onto today's date with seconds and milliseconds zeroed, in
     * the default time zone. A value picked at 14:37:52.123 on any day becomes 14:37:00.000 today.
     */
    private static long toTodayMinute(long time) {
        Calendar picked = Calendar.getInstance();
        picked.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, picked.get(Calendar.HOUR_OF_DAY));
        today.set(Calendar.MINUTE, picked.get(Calendar.MINUTE));
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today.getTimeInMillis();
    }

    /**
     * Formats a bound for an error message according to the picker type. An empty string results
     * from a null context or calendar type, from the value -1 that a failed time parse leaves,
     * from a CalendarFormatException, or from any other picker type.
     */
    public final String formatValue(Context context, CalendarType calendarType, long val) {
        if (context != null && calendarType != null && val != -1L) {
            try {

                switch (pickerType) {
                    case DATE_PICKER:
                        return CalendarFormatter.getInstance(calendarType).formatDate(val);
                    case TIME_PICKER:
                        return CalendarFormatter.getInstance(calendarType).formatTime(context, val);
                    case DATE_TIME_PICKER:
                        return CalendarFormatter.getInstance(calendarType).formatDateTime(context, val);
                }
            } catch (CalendarFormatException ignore) {
            }
        }
        return "";
    }
}
