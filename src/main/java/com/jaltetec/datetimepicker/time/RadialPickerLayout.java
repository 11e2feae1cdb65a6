package com.jaltetec.datetimepicker.time;

import android.content.Context;
import android.widget.FrameLayout;

import timepicker.OnValueSelectedListener;

/**
 * Dial of a time picker: the hours (item 0, the inner circle holding 12 to 23) or the minutes
 * (item 1), and the AM/PM circles; a touch at downDegrees selects the value under it.
 */
public class RadialPickerLayout extends FrameLayout {

    public static final int HOUR_INDEX = 0;
    public static final int MINUTE_INDEX = 1;

    public final AmPmCirclesView amPmCirclesView;
    public OnValueSelectedListener listener;
    public int amOrPmPressed = -1;
    public int downDegrees;
    public int lastValueSelected;
    public boolean inputHandled;
    public int currentItemShowing = HOUR_INDEX;

    public RadialPickerLayout(Context context) {
        super(context);
        amPmCirclesView = new AmPmCirclesView(context);
        addView(amPmCirclesView);
    }

    public int getCurrentItemShowing() {
        return currentItemShowing;
    }

    /**
     * The value at the given angle (0 at the top, clockwise) on the shown dial; with
     * forceToVisibleValue a minute is rounded to the nearest five shown on the dial.
     */
    public int reselectSelector(int degrees, boolean isInnerCircle, boolean forceToVisibleValue, boolean forceDrawDot) {
        if (currentItemShowing == HOUR_INDEX) {
            // Each hour spans 30 degrees. 95 rounds to 3, and 350 rounds to 12, which % 12 makes 0
            // (12 on the inner circle).
            int hour = Math.round(degrees / 30f) % 12;
            return isInnerCircle ? hour + 12 : hour;
        }
        // Each minute spans 6 degrees. 357 rounds to 60 and wraps to 0.
        int minute = Math.round(degrees / 6f) % 60;
        // e.g. minute 23 rounds to 25, and 58 rounds to 60, which wraps to 0.
        return forceToVisibleValue ? Math.round(minute / 5f) * 5 % 60 : minute;
    }
}
