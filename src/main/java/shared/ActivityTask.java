package shared;

import android.os.Message;

import androidx.appcompat.widget.SearchView;

import com.jaltetec.didgah.bpms.MainActivity;

/**
 * Search box listener of the main screen (kind 10): each change of the text posts message 2 with
 * the text to MainActivity's handler a moment later, so the list is searched once the user stops
 * typing (see SearchQueryHandler).
 */
public final class ActivityTask implements SearchView.OnQueryTextListener {

    /**
     * Milliseconds the text must stay unchanged before the list is searched.
     */
    public static final long SEARCH_DELAY = 600;

    public final int kind;
    public final Object host;

    public ActivityTask(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // A submit goes through the same delay instead of searching at once.
        return onQueryTextChange(query);
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // host is cast to MainActivity whatever the kind.
        MainActivity activity = (MainActivity) host;
        // Removing the pending message restarts the wait, so only text left unchanged for 600 ms
        // is searched.
        activity.handler.removeMessages(2);
        activity.handler.sendMessageDelayed(Message.obtain(activity.handler, 2, newText), SEARCH_DELAY);
        return true;
    }
}
