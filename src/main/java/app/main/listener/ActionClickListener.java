/*
 * Click listener that toggles the host activity's staff list on each tap, whatever mode it was
 * built with.
 */
package app.main.listener;

import android.view.View;

import com.jaltetec.didgah.bpms.MainActivity;

public final class ActionClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final int mode;

    public ActionClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 and every other value make the same toggleStaffList call, so the mode chosen at
        // construction does not change the result.
        switch (this.mode) {
            case 0:
                this.activity.toggleStaffList();
                return;
            default:
                this.activity.toggleStaffList();
                return;
        }
    }
}
