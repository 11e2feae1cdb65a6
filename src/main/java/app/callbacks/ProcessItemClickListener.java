/*
 * Starts the chosen process when a dialog button is pressed for the list row at position. It first
 * checks that the fragment has an activity and that position lies inside the list. It then stores
 * position in selectedPosition, which later steps read back. With a current staff id it goes
 * straight to validation through startProcess; without one, a staff member must be chosen first.
 */
package app.callbacks;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.bpms.MainActivity;

import app.network.ProgressDismissMode;

public final class ProcessItemClickListener implements DialogInterface.OnClickListener {

    public final ProcessesFragment target;
    public final int position;

    public ProcessItemClickListener(ProcessesFragment processesFragment, int position) {
        this.target = processesFragment;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ProcessesFragment fragment = target;
        if (fragment.getActivity() != null) {
            int i = position;
            if (i >= 0 && i <= fragment.recyclerView.getItems().size() - 1) {
                fragment.selectedPosition = i;
                String staff = (((MainActivity) fragment.getActivity()).currentStaff).encId;
                if (staff != null) {
                    fragment.startProcess(staff, true);
                } else {
                    ProcessItem processItem = (ProcessItem) fragment.recyclerView.getItem(fragment.selectedPosition);
                    FragmentActivity activity = fragment.getActivity();
                    ProcessCallback callback = fragment.processCallback;
                    // With no current staff, the staff list is fetched and then reaches
                    // ProcessCallback.onStaffListReceived.
                    new DdmCallTask(processItem, activity, ProgressDismissMode.DISMISS_AUTOMATICALLY_ONLY_ON_ERROR, activity, callback, 0).updateAccountData();
                }
            }
        }
    }
}
