/*
 * Shows the app's release history. The update info comes from the "key_app_update" argument. If
 * that is absent, an asynchronous fetch runs, and its result arrives in
 * GarteVanAdapter.onUpdateChecked. populateReleases turns each release into a header entry
 * followed by the release itself and hands that list to the recycler view. It then refreshes the
 * options menu, so the "get new version" item appears once the info reports a newer version. The
 * cached root view and the listPopulated flag let the view be recreated without fetching again. In
 * that case the rows are rebound only when refreshAccessConfiguration returns true.
 */
package app.gartevan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.action.SelectableAdapter;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;

import app.ui.component.ObservingFragment;

import app.error.ErrorMessageProvider;

import app.res.FormAdapter;
import app.res.Ids;
import app.res.Layouts;

import java.util.ArrayList;
import java.util.Iterator;

import app.update.AppUpdateInfo;
import app.update.Release;

public class GarteVanFragment extends ObservingFragment {
    /**
     * Null until it is read from the arguments or delivered by the fetch; the menu item and
     * populateReleases depend on it.
     */
    public AppUpdateInfo appUpdateInfo;
    public final ErrorMessageProvider errorHandler = new ErrorMessageProvider();
    /**
     * Set by populateReleases; after that, onViewCreated only rebinds the rows and never rebuilds
     * the list.
     */
    public boolean listPopulated;
    public CustomRecyclerView releasesRecyclerView;
    public View rootView;
    /**
     * Two separate adapter instances that share this fragment: one drives the list, the other
     * receives the update result.
     */
    public final GarteVanAdapter recyclerViewListener;
    public final GarteVanAdapter updateCallback;

    public GarteVanFragment() {
        GarteVanAdapter garteVanAdapter = new GarteVanAdapter(this);
        this.recyclerViewListener = garteVanAdapter;
        this.updateCallback = new GarteVanAdapter(this);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this, onCreateOptionsMenu is never called.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(FormAdapter.fragment_changes_history, menu);
        // The item is visible only when the info is loaded and hasNewVersion is true;
        // invalidateOptionsMenu in populateReleases reruns this check.
        menu.findItem(Ids.menu_fragment_changes_history__item_get_new_version).setVisible(this.appUpdateInfo != null && this.appUpdateInfo.hasNewVersion);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The first inflated view is reused, so the recycler view and its items survive later
        // onCreateView calls.
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(Layouts.fragment_changes_history, viewGroup, false);
        }
        return this.rootView;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != Ids.menu_fragment_changes_history__item_get_new_version) {
            // Returning false leaves other menu items to other handlers.
            return false;
        }
        // The hosting activity must be a BaseActivity for this cast; true is still returned when
        // no dialog is shown.
        if (getActivity() != null && this.appUpdateInfo != null) {
            ((BaseActivity) getActivity()).showAppUpdateDialog(this.appUpdateInfo);
        }
        return true;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        this.releasesRecyclerView = (CustomRecyclerView) view.findViewById(Ids.fragment_changes_history__custom_recycler_view_releases);
        // Info that is already loaded takes precedence over the argument.
        if (this.appUpdateInfo == null && getArguments() != null) {
            this.appUpdateInfo = (AppUpdateInfo) getArguments().getSerializable("key_app_update");
        }
        // Because the root view is reused, the listener is already set on a recreated view, so
        // listener setup and the progress view happen only the first time.
        if (this.releasesRecyclerView.getCustomRecyclerViewListener() == null) {
            this.releasesRecyclerView.setCustomRecyclerViewListener(this.recyclerViewListener);
            SelectableAdapter adapter = this.releasesRecyclerView.adapter;
            if (adapter != null) {
                adapter.loadEnabled = false;
            }
            this.releasesRecyclerView.showProgress();
        }
        if (getActivity() == null) {
            return;
        }
        if (this.listPopulated) {
            // On a recreated view the rows are rebound only when refreshAccessConfiguration
            // returns true.
            if (!refreshAccessConfiguration()) {
                return;
            }
            RecyclerView.Adapter currentAdapter = this.releasesRecyclerView.adapter;
            if (currentAdapter != null) {
                currentAdapter.notifyDataSetChanged();
                return;
            }
            return;
        }
        if (this.appUpdateInfo != null) {
            populateReleases();
            return;
        }
        if (getActivity() != null) {
            // Without cached info, fetches update info; the result comes back through
            // onUpdateChecked.
            AppUpdateInfo.fetch(getActivity().getApplication(), this.updateCallback, 0, true);
        }
    }

    public final void populateReleases() {
        if (getActivity() == null) {
            return;
        }
        // Stays null when there are no releases, and null is then passed to addItems.
        ArrayList items = null;
        ArrayList releases = this.appUpdateInfo != null ? this.appUpdateInfo.releases : null;
        this.releasesRecyclerView.showList();
        CustomRecyclerView customRecyclerView = this.releasesRecyclerView;
        if (releases != null) {
            items = new ArrayList<>();
            Iterator iterator = releases.iterator();
            // Each release is preceded by its header entry.
            while (iterator.hasNext()) {
                Release release = (Release) iterator.next();
                ReleaseListItem releaseListItem = new ReleaseListItem();
                releaseListItem.release = release;
                items.add(releaseListItem);
                items.add(release);
            }
        }
        customRecyclerView.addItems(items, false);
        // Reruns onCreateOptionsMenu so the new-version item matches the freshly loaded info.
        getActivity().invalidateOptionsMenu();
        this.listPopulated = true;
    }
}
