/*
 * Runs one deferred action that takes an integer, chosen by kind: notify a selection callback,
 * move a side sheet, hand a position to a handler, or select a day in a date picker. All three
 * values are fixed at construction, and run casts the target without checking it.
 */
package app.action;

import android.view.View;

import com.jaltetec.datetimepicker.date.DayPickerView;
import com.google.android.material.sidesheet.SideSheetBehavior;

import app.positions.PositionHandler;

public final class IntActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int position;

    /**
     * position comes first among the parameters, unlike the field order, so callers pass position,
     * then kind, then target.
     */
    public IntActionRunnable(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int position = this.position;
        Object obj = this.target;
        switch (kind) {
            case 0:
                // Without a callback the selection is dropped.
                SelectionCallback selectionCallback = ((SelectableAdapter) obj).callback;
                if (selectionCallback != null) {
                    selectionCallback.onItemSelected(position);
                    break;
                }
                break;
            case 1:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) obj;
                // If get returns null nothing happens; otherwise z receives the view, the position
                // and false.
                View view = (View) sideSheetBehavior.D.get();
                if (view != null) {
                    sideSheetBehavior.z(view, position, false);
                    break;
                }
                break;
            case 2:
                ((PositionHandler) obj).handlePosition(position);
                break;
            default:
                // Kinds other than 0 to 2 expect a DayPickerView and select the given position in
                // it.
                DayPickerView dayPickerView = (DayPickerView) obj;
                int offset = DayPickerView.offset;
                dayPickerView.setSelection(position);
                break;
        }
    }
}
