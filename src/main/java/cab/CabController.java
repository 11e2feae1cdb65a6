package cab;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.action.SelectableAdapter;

/**
 * Contextual action bar of the list widget: a toolbar shown over the activity's attacher view while
 * rows are selected. The long click on a row attaches and shows it (ItemLongClickListener).
 */
public class CabController implements Toolbar.OnMenuItemClickListener {
    public final AppCompatActivity activity;
    public final int attacherId;
    public final int menuRes;
    public int closeDrawableRes;
    public final int backgroundColor;
    public String title;
    public Toolbar toolbar;
    public boolean isActive;
    public SelectableAdapter adapter;

    public CabController(AppCompatActivity activity, int attacherId, int menuRes, int backgroundColor) {
        this.activity = activity;
        this.attacherId = attacherId;
        this.menuRes = menuRes;
        this.backgroundColor = backgroundColor;
    }

    /**
     * Hides the bar and clears the adapter's selection, redrawing the rows that were selected.
     */
    public void finish() {
        // toolbar stays null until the bar is first attached, and finish may run before that.
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
        isActive = false;
        if (adapter != null) {
            // An adapter that never selected anything may have no set. The rows are still redrawn.
            if (adapter.selectedPositions != null) {
                adapter.selectedPositions.clear();
            }
            // The whole list is redrawn because the rows that were selected are not tracked here.
            adapter.notifyDataSetChanged();
            // Swipe to refresh goes back to what the adapter allows.
            adapter.customRecyclerView.setSwipeToRefreshEnabled(adapter.swipeRefreshEnabled);
        }
    }

    public void close() {
        finish();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The activity handles the bar's menu items like its own options menu.
        return activity != null && activity.onOptionsItemSelected(item);
    }
}
