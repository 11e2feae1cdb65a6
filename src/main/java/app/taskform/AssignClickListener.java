package app.taskform;

import android.content.DialogInterface;

import java.util.List;

/**
 * Staff list item click: click type 1 assigns the task to the selected staff,
 * any other type completes the task for the selected staff.
 */
public final class AssignClickListener implements DialogInterface.OnClickListener {

    public final TaskFormFragment owner;
    public final int clickType;
    public final List<StaffItem> staffList;

    public AssignClickListener(TaskFormFragment owner, int clickType, List<StaffItem> staffList) {
        this.owner = owner;
        this.clickType = clickType;
        this.staffList = staffList;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TaskFormFragment f = owner;
        if (clickType == 1) {
            // which is the tapped row index and must lie within staffList.
            f.assignStaff(staffList.get(which).staffId, true);
        } else {
            // Completing for a chosen staff skips the staff lookup and goes straight to the
            // delayed save with progress.
            f.postSave(staffList.get(which).staffId, true, true);
        }
        // Dismissed after starting the request, whichever branch ran.
        dialog.dismiss();
    }
}
