/*
 * Connects the release-history fragment to its custom recycler view and to the update check.
 * createHolder inflates a header or a release row by view type. bindHolder reads the item at the
 * given position from the fragment's recycler view, fills in its text, and sets a bold typeface
 * when the release is new. onUpdateChecked stores the fetched update info on the fragment and has
 * it build the list. onExceptionOccurred logs the failure, shows an empty list and reports the
 * error. The fragment creates two instances, one as recycler listener and one as update callback,
 * and both write to the same fragment.
 */
package app.gartevan;

import app.action.ItemViewHolder;
import app.action.SelectionCallback;

import com.jaltetec.didgah.common.async.AsyncOperationException;

import calendar.CalendarFormatException;
import calendar.CalendarFormatter;
import calendar.CalendarType;

import app.holder.AppLogger;

import app.res.DialogStrings;
import app.res.Layouts;

import app.update.AppUpdateCallback;
import app.update.AppUpdateInfo;
import app.update.Release;

import app.util.AppUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

public final class GarteVanAdapter implements SelectionCallback, AppUpdateCallback {
    /**
     * The owning fragment; every callback reads or writes its recycler view, update info or error
     * handler.
     */
    public final GarteVanFragment fragment;

    /**
     * Selection callbacks are left empty, so selecting or checking rows changes nothing in this
     * list.
     */
    @Override // app.action.SelectionCallback
    public void onCabClosed() {
    }

    @Override // app.action.SelectionCallback
    public void onItemSelected(int position) {
    }

    @Override // app.action.SelectionCallback
    public void setItemChecked(int position, boolean checked) {
    }

    public GarteVanAdapter(GarteVanFragment garteVanFragment) {
        this.fragment = garteVanFragment;
    }

    @Override // app.action.SelectionCallback
    public AppCompatActivity getActivity() {
        return null;
    }

    @Override // app.action.SelectionCallback
    public ItemViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        // Type 1 matches ReleaseListItem.getViewType; any other type gets the plain release
        // layout.
        if (viewType == 1) {
            // attachToRoot is false because the recycler view attaches the row itself.
            return new ReleaseHeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(Layouts.list_item_release_header, viewGroup, false));
        }
        return new ReleaseViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(Layouts.list_item_release, viewGroup, false));
    }

    @Override // app.action.SelectionCallback
    public void bindHolder(ItemViewHolder itemViewHolder, int position, int viewType) {
        GarteVanFragment garteVanFragment = this.fragment;
        // View type 3 is a release entry, view type 1 the header above it.
        if (viewType == 3) {
            ReleaseViewHolder releaseViewHolder = (ReleaseViewHolder) itemViewHolder;
            // When the fragment is detached the activity is null and the row is left unbound.
            FragmentActivity activity = garteVanFragment.getActivity();
            // The position indexes the list that populateReleases built, where each header is
            // followed by its release.
            Release release = (Release) garteVanFragment.releasesRecyclerView.getItems().get(position);
            TextView textView = releaseViewHolder.textView;
            if (activity != null) {
                textView.setText(release.getDescription());
                // Style 1 is Typeface.BOLD and 0 is NORMAL, so only new versions render in bold.
                textView.setTypeface(AppUtils.getPersianTypeface(activity), release.isNewVersion ? 1 : 0);
                return;
            }
            return;
        }
        if (viewType == 1) {
            ReleaseHeaderViewHolder releaseHeaderViewHolder = (ReleaseHeaderViewHolder) itemViewHolder;
            Context context = garteVanFragment.getActivity();
            ReleaseListItem releaseListItem = (ReleaseListItem) garteVanFragment.releasesRecyclerView.getItem(position);
            // This calendar system formats the release date below.
            CalendarType calendarType = garteVanFragment.accessConfiguration;
            View newVersionAvailableView = releaseHeaderViewHolder.newVersionAvailableText;
            TextView releaseDateView = releaseHeaderViewHolder.releaseDateText;
            TextView versionNumberView = releaseHeaderViewHolder.versionNumberText;

            if (context != null) {
                versionNumberView.setText(context.getString(DialogStrings.list_item_release_header__version_number_title, releaseListItem.release.getVersionNumber()));
                try {
                    // If formatting throws CalendarFormatException, the date view keeps the text
                    // it already had.
                    releaseDateView.setText(context.getString(DialogStrings.list_item_release_header__release_date_title, CalendarFormatter.getInstance(calendarType).format(releaseListItem.release.releaseDate)));
                } catch (CalendarFormatException exception) {
                }
                // Both branches set typeface and badge visibility, so a recycled holder never
                // keeps the previous row's styling.
                if (releaseListItem.release.isNewVersion) {
                    versionNumberView.setTypeface(AppUtils.getPersianTypeface(context), 1);
                    releaseDateView.setTypeface(AppUtils.getPersianTypeface(context), 1);
                    newVersionAvailableView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    versionNumberView.setTypeface(AppUtils.getPersianTypeface(context), 0);
                    releaseDateView.setTypeface(AppUtils.getPersianTypeface(context), 0);
                    newVersionAvailableView.setVisibility(View.GONE);
                    return;
                }
            }
        }
    }

    @Override // app.action.SelectionCallback
    public String getTitle() {
        return this.fragment.getString(DialogStrings.fragment_changes_history__empty_title);
    }

    @Override // app.update.AppUpdateCallback
    public void onExceptionOccurred(int id, AsyncOperationException apiResult) {
        AppLogger typedHolder = AppLogger.getInstance();
        // The tag string identifies where the failure came from in the log.
        typedHolder.logException("GarteVanFragment.$appUpdateCallback().onExceptionOccurred", apiResult);
        GarteVanFragment garteVanFragment = this.fragment;
        // Replaces the progress view with the list and passes null as the items, so the failed
        // load ends in an empty list instead of a spinner.
        garteVanFragment.releasesRecyclerView.showList();
        garteVanFragment.releasesRecyclerView.addItems(null, false);
        garteVanFragment.errorHandler.showError(garteVanFragment.getActivity(), apiResult, "GarteVanFragment.getTasks()");
    }

    @Override // app.update.AppUpdateCallback
    public void onUpdateChecked(AppUpdateInfo appUpdateInfo) {
        GarteVanFragment garteVanFragment = this.fragment;
        // Must be stored before populateReleases, which reads the releases from this field.
        garteVanFragment.appUpdateInfo = appUpdateInfo;
        garteVanFragment.populateReleases();
    }
}
