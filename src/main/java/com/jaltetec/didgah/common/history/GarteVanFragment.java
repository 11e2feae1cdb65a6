/*
 * Shows a list of app releases in pairs of rows: a header with the version and date, then the
 * release description, with new versions in bold. The release data comes from an AppUpdate. It is
 * taken from the existing field, from o under key_app_update, or fetched through
 * AppUpdate.getAppUpdate, whose callback stores it and calls loadReleases. loadReleases fills the
 * recycler view, marks the list loaded and refreshes the options menu; the menu's download item
 * shows only when the update reports a new version. The root view is inflated once and reused, so
 * a re-created view keeps its list and only re-binds rows.
 */
package com.jaltetec.didgah.common.history;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import appupdate.AppUpdate;
import appupdate.ReleaseItem;

import com.jaltetec.didgah.common.R;
import com.jaltetec.didgah.common.async.AsyncOperationException;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.common.ui.BaseFragment;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;

import date.DateFormatException;
import date.DateFormatter;

import error.ErrorHandler;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import logging.Logger;

import recyclerview.BaseViewHolder;
import recyclerview.CustomRecyclerViewListener;

import release.ReleaseHeaderItem;

import utils.AppUtils;

public class GarteVanFragment extends BaseFragment {

    public static final int DEFAULT_MODE = 0;
    /**
     * Used by the update callback to report fetch failures.
     */
    public final ErrorHandler errorHandler = new ErrorHandler();
    public AppUpdate appUpdate;
    /**
     * Set by loadReleases; once true, later onViewCreated calls re-bind rows instead of fetching
     * again.
     */
    public boolean isListLoaded;
    public CustomRecyclerView releasesRecyclerView;
    public View rootView;
    /**
     * Drives the release list; the selection, refresh, retry and paging callbacks do nothing here.
     */
    public final CustomRecyclerViewListener recyclerViewListener = new CustomRecyclerViewListener() {
        @Override
        public AppCompatActivity getAppCompatActivity() {
            return null;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 1 is a release header, any other type is a release item
            if (viewType == 1) {
                return new ReleaseHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_release_header, parent, false));
            }

            return new ReleaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_release, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position, int viewType) {
            // Type 3 rows hold a ReleaseItem and type 1 rows a ReleaseHeaderItem, both from the
            // list built in loadReleases. Any other type binds nothing.
            if (viewType == 3) {
                ReleaseViewHolder releaseViewHolder = (ReleaseViewHolder) holder;

                FragmentActivity activity = u();
                ReleaseItem item = (ReleaseItem) releasesRecyclerView.getItems().get(position);
                releaseViewHolder.bind(item, activity);

            } else if (viewType == 1) {
                ReleaseHeaderViewHolder releaseHeaderViewHolder = (ReleaseHeaderViewHolder) holder;

                Context context = u();
                ReleaseHeaderItem item = (ReleaseHeaderItem) releasesRecyclerView.getItem(position);
                // Passed to the header so release dates are formatted with the fragment's current
                // appState.
                DateFormatter.Type appState = GarteVanFragment.this.appState;
                releaseHeaderViewHolder.bind(item, context, appState);
            }
        }

        @Override
        public void onSelectAll() {
        }

        @Override
        public String getEmptyTitle() {
            return getString(R.string.fragment_changes_history__empty_title);
        }

        @Override
        public void onActionModeStarted() {
        }

        @Override
        public void onSelectionChanged(int selectedItemCount) {
        }

        @Override
        public void onActionModeFinished() {
        }

        @Override
        public void onRetry() {
        }

        @Override
        public void onDeselectAll() {
        }

        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore() {
        }

        @Override
        public void onItemSelected(int position, boolean isForced) {
        }
    };
    public final AppUpdate.Callback appUpdateCallback = new AppUpdate.Callback() {
        @Override
        public void onAppUpdateReceived(AppUpdate appUpdate) {
            // Stored before loading because both loadReleases and the options menu read this
            // field.
            GarteVanFragment.this.appUpdate = appUpdate;
            GarteVanFragment.this.loadReleases();
        }

        @Override
        public void onExceptionOccurred(int taskType, AsyncOperationException ex) {
            Logger.getInstance().log("GarteVanFragment.$appUpdateCallback().onExceptionOccurred", ex);

            // Clearing the items ends the loading state with no rows before the error is handed
            // on.
            GarteVanFragment.this.releasesRecyclerView.hideLoading();
            GarteVanFragment.this.releasesRecyclerView.setItems(null, false);
            errorHandler.handle(u(), ex, "GarteVanFragment.getTasks()");
        }
    };

    @Override
    public final void H(Bundle savedInstanceState) {
        // Calls the base first, then sets up the menu and then the app state.
        super.H(savedInstanceState);
        setupOptionsMenu();
        initAppState();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_changes_history, menu);
        MenuItem getNewVersionMenuItem = menu.findItem(R.id.menu_fragment_changes_history__item_get_new_version);
        // Hidden unless an update is loaded and reports a new version. loadReleases invalidates
        // the menu, so this is evaluated again once the data arrives.
        getNewVersionMenuItem.setVisible(appUpdate != null && appUpdate.hasNewVersion);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only once; later calls return the same view, which keeps the recycler view and
        // its items.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_changes_history, container, false);
        }

        return rootView;
    }

    @Override
    public final boolean O(MenuItem item) {
        // The download item is consumed even when there is no host or no update to act on. Other
        // items return false so they are passed on.
        if (item.getItemId() == R.id.menu_fragment_changes_history__item_get_new_version) {
            if (u() != null && appUpdate != null) {
                ((BaseActivity) u()).downloadNewVersion(appUpdate);
            }

            return true;
        }

        return false;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // In night mode, the status bar takes the theme's colorBackground.
        if ((c0().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            c0().getWindow().setStatusBarColor(AppUtils.getAttributeColor(c0(), android.R.attr.colorBackground));
        }

        releasesRecyclerView = view.findViewById(R.id.fragment_changes_history__custom_recycler_view_releases);

        // Falls back to a serialized AppUpdate read from o under key_app_update when none is held
        // yet.
        if (appUpdate == null && o != null) {
            appUpdate = (AppUpdate) o.getSerializable("key_app_update");
        }

        // A reused root view already has the listener, so setup and initialize run only on the
        // first pass.
        if (releasesRecyclerView.getCustomRecyclerViewListener() == null) {
            releasesRecyclerView.setCustomRecyclerViewListener(recyclerViewListener);
            if (releasesRecyclerView.adapter != null) {
                // Selection is turned off for the release list.
                releasesRecyclerView.adapter.selectionEnabled = false;
            }
            releasesRecyclerView.initialize();
        }

        if (u() != null) {
            if (isListLoaded) {
                // Rows are re-bound only when updateAppState() returns true and an adapter exists;
                // the loaded list is kept without fetching.
                if (updateAppState() && releasesRecyclerView.adapter != null) {
                    releasesRecyclerView.adapter.notifyDataSetChanged();
                }
            } else {
                // A held AppUpdate is shown at once; otherwise one is fetched, and the result
                // arrives in appUpdateCallback.
                if (appUpdate != null) {
                    loadReleases();
                } else if (u() != null) {
                    AppUpdate.getAppUpdate(u().getApplication(), appUpdateCallback, 0, true);
                }
            }
        }
    }

    public final void loadReleases() {
        if (u() == null) {
            return;
        }

        // A missing update or release list gives null items.
        List<ReleaseItem> items = appUpdate != null ? appUpdate.releases : null;

        // For example, releases [r1, r2] become rows [header r1, r1, header r2, r2]; null items
        // pass null to setItems.
        releasesRecyclerView.hideLoading();
        // Each release is preceded by its header item
        releasesRecyclerView.setItems(items != null
                        ? items.stream()
                        .map(releaseItem -> Arrays.asList(new ReleaseHeaderItem(releaseItem), releaseItem))
                        .flatMap(Collection::stream)
                        .collect(Collectors.toList())
                        : null,
                false);

        // Re-runs onCreateOptionsMenu so the download item reflects the current appUpdate.
        u().invalidateOptionsMenu();

        // Set last, after the list and the menu are updated.
        isListLoaded = true;
    }

    /**
     * Row for one release; the inflated item view is itself the TextView.
     */
    public static final class ReleaseViewHolder extends BaseViewHolder {
        public final TextView titleView;

        public ReleaseViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView;
        }

        public void bind(ReleaseItem item, Activity activity) {
            // A null activity leaves the row unbound.
            if (activity == null) {
                return;
            }

            titleView.setText(item.getDescription());
            // Typeface is set on every bind because holders are reused across rows.
            titleView.setTypeface(AppUtils.getTypeface(activity), item.isNewVersion ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /**
     * Header row showing the version, the release date and a new-version marker.
     */
    public static final class ReleaseHeaderViewHolder extends BaseViewHolder {
        public final TextView versionNumberView;
        public final TextView releaseDateView;
        public final TextView newVersionView;

        public ReleaseHeaderViewHolder(final View itemView) {
            super(itemView);
            versionNumberView = itemView.findViewById(R.id.list_item_release_header__text_view_version_number);
            releaseDateView = itemView.findViewById(R.id.list_item_release_header__text_view_release_date);
            newVersionView = itemView.findViewById(R.id.list_item_release_header__text_view_new_version_available);
        }

        public void bind(ReleaseHeaderItem item, Context context, DateFormatter.Type appState) {
            if (context == null) {
                return;
            }

            versionNumberView.setText(context.getString(R.string.list_item_release_header__version_number_title, item.release.getVersionNumber()));

            // If the date cannot be formatted, the date view keeps its previous text.
            try {
                releaseDateView.setText(context.getString(R.string.list_item_release_header__release_date_title, DateFormatter.getInstance(appState).format(item.release.releaseDate)));
            } catch (DateFormatException ignored) {
            }

            // Both branches set typeface and visibility, so a reused holder never keeps another
            // release's styling.
            if (item.release.isNewVersion) {
                versionNumberView.setTypeface(AppUtils.getTypeface(context), Typeface.BOLD);
                releaseDateView.setTypeface(AppUtils.getTypeface(context), Typeface.BOLD);
                newVersionView.setVisibility(View.VISIBLE);
            } else {
                versionNumberView.setTypeface(AppUtils.getTypeface(context), Typeface.NORMAL);
                releaseDateView.setTypeface(AppUtils.getTypeface(context), Typeface.NORMAL);
                newVersionView.setVisibility(View.GONE);
            }
        }
    }
}
