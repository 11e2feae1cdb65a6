/*
 * A list row that marks a calendar day and is identified only by dayMillis, with a helper that
 * compares two calendars by date.
 */
package app.task;

import app.action.ListItem;

import java.util.Calendar;

public final class DayHeader implements ListItem {
    public long dayMillis;

    @Override
    public int compareTo(Object another) {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof DayHeader) && (((DayHeader) o).dayMillis == dayMillis);
    }

    /**
     * A constant hash puts all headers in one bucket, so a HashSet of headers decides membership
     * by dayMillis through equals.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    public static boolean isSameDay(Calendar calendar1, Calendar calendar2) {
        return ((calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR))
                && (calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH))
                && (calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH)));
    }
}
