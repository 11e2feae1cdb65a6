/*
 * Acts on search messages for the main activity. A message with what 2 carrying query text does
 * work only if the search box still shows that text, so queries that were typed over are dropped.
 * The text then goes to whichever list the activity mode shows: tasks in modes 0 to 2, started
 * processes in mode 3. It is applied only when it differs from the filter already in place. It
 * always returns false, so the Handler's own handleMessage still runs.
 */
package app.main.listener;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jaltetec.didgah.bpms.MainActivity;

import app.callbacks.ProcessListRequest;
import app.callbacks.ProcessesFragment;
import app.task.TaskFilter;

public final class SearchQueryHandler implements Handler.Callback {

    public final MainActivity activity;

    public SearchQueryHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        final MainActivity activity = this.activity;
        // Comparing with the live query makes a message stale as soon as the user keeps typing;
        // only the message whose text matches the box right now does anything.
        if (msg.what == 2 && TextUtils.equals(activity.searchView.getQuery(), (CharSequence) msg.obj)) {
            // Modes 0 to 2 show task lists
            if (activity.tasksFragment != null
                    && (activity.mode == 0 || activity.mode == 1 || activity.mode == 2)) {
                TaskFilter filter = activity.tasksFragment.filter;
                String searchText = filter == null ? null : filter.searchText;
                // A missing filter or missing search text counts as empty text, so an empty box
                // against a fragment with no filter causes no reload.
                if (!TextUtils.equals(activity.searchView.getQuery(), searchText == null ? "" : searchText)) {
                    activity.tasksFragment.setSearchText(activity.searchView.getQuery().toString());
                    return false;
                }
            }
            // Mode 3 shows the started processes
            if (activity.processesFragment != null && activity.mode == 3) {
                ProcessListRequest filter = activity.processesFragment.listRequest;
                String searchText = filter == null ? null : filter.name;
                if (!TextUtils.equals(activity.searchView.getQuery(), searchText == null ? "" : searchText)) {
                    ProcessesFragment fragment = activity.processesFragment;
                    String query = activity.searchView.getQuery().toString();
                    // Without an attached activity there is no current staff to build the request
                    // from, so the search is skipped.
                    if (fragment.getActivity() != null) {
                        // Reload the processes with the new search text
                        (fragment.listRequest = new ProcessListRequest(((MainActivity) fragment.getActivity()).currentStaff.encId, 1)).name = query;
                        fragment.loadRequested = false;
                        fragment.loadProcesses(fragment.getSession());
                    }
                }
            }
        }
        return false;
    }
}
