/*
 * Header entry that wraps one Release so the list can show a title row before it.
 */
package app.gartevan;

import app.action.ListItem;

import app.update.Release;

public final class ReleaseListItem implements ListItem {
    public Release release;

    @Override // app.action.ListItem
    public final int getViewType() {
        // Type 1 makes GarteVanAdapter create and bind a ReleaseHeaderViewHolder.
        return 1;
    }

    @Override
    public final int compareTo(Object obj) {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two headers are equal when their releases share a versionNumber; the constant hashCode
        // stays consistent with this.
        return (obj instanceof ReleaseListItem) && ((ReleaseListItem) obj).release.versionNumber == this.release.versionNumber;
    }

    @Override
    public final int hashCode() {
        return 0;
    }
}
