/*
 * Holds the version number, release date and new-version badge views of a release header row,
 * looked up by id once when the holder is created.
 */
package app.gartevan;

import app.action.ItemViewHolder;

import app.res.Ids;

import android.view.View;
import android.widget.TextView;

public final class ReleaseHeaderViewHolder extends ItemViewHolder {
    public final TextView versionNumberText;
    public final TextView releaseDateText;
    public final TextView newVersionAvailableText;

    public ReleaseHeaderViewHolder(View view) {
        super(view);
        this.versionNumberText = (TextView) view.findViewById(Ids.list_item_release_header__text_view_version_number);
        this.releaseDateText = (TextView) view.findViewById(Ids.list_item_release_header__text_view_release_date);
        // GarteVanAdapter shows or hides this badge per row, depending on the release's
        // isNewVersion flag.
        this.newVersionAvailableText = (TextView) view.findViewById(Ids.list_item_release_header__text_view_new_version_available);
    }
}
