package com.jaltetec.datetimepicker.date;

import android.content.Context;
import android.widget.ListView;

/**
 * Scrolling list of the months of a date picker; offset is the list's top offset when a month is
 * brought into view.
 */
public class DayPickerView extends ListView {

    /**
     * This is a fixed -1 shared by every picker and cannot be set per view.
     */
    public static final int offset = -1;

    public DayPickerView(Context context) {
        super(context);
    }
}
