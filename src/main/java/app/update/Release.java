package app.update;

import android.text.TextUtils;

import app.action.ListItem;

import java.io.Serializable;
import java.util.List;

/**
 * One release of the app in the changes history: a row under its ReleaseListItem header.
 */
public class Release implements ListItem, Serializable {

    public int versionNumber;
    public long releaseDate;
    public List<String> changeSets;
    public boolean isNewVersion;

    public String getVersionNumber() {
        return String.valueOf(versionNumber);
    }

    /**
     * The changes of the release, one a line.
     */
    public String getDescription() {
        // With no changes the text is empty rather than null.
        return changeSets != null ? TextUtils.join("\n", changeSets) : "";
    }

    @Override
    public int getViewType() {
        return 3;
    }

    /**
     * A release of version 15 compared with one of 12 gives a negative value, so 15 sorts first.
     * obj must be a Release.
     */
    @Override
    public int compareTo(Object obj) {
        // Newest first, as the update site lists them.
        return Integer.compare(((Release) obj).versionNumber, versionNumber);
    }
}
