package app.ddm;

import java.util.Comparator;

/**
 * Orders the items of a form: kind 1 by grid column, kind 2 by design order.
 */
public final class FormItemComparator implements Comparator {
    public final int comparisonType;

    public FormItemComparator(int comparisonType) {
        this.comparisonType = comparisonType;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch(this.comparisonType) {
            case 1: {
                // Ascending by gridIndex; the subtraction can overflow for values of opposite sign
                // far apart.
                return ((FormItem)first).gridIndex - ((FormItem)second).gridIndex;
            }
            default: {
                // Ascending by orderIndex, with the same overflow limit.
                return ((FormItem)first).orderIndex - ((FormItem)second).orderIndex;
            }
        }
    }
}
