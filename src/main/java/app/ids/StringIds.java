/*
 * Constants that repeat string resource ids from the app's generated R class, so other code can
 * refer to them through this class; each value is whatever R.string holds for that name.
 */
package app.ids;

/**
 * Integer ids of string resources. They come from the generated resource table.
 */
public abstract class StringIds {

    /**
     * Titles of the download dialogs, one for an attachment and two for a body file, the _open one
     * being a separate resource.
     */
    public static final int dialog_download_attachment__title = com.jaltetec.didgah.bpms.R.string.dialog_download_attachment__title;
    public static final int dialog_download_body_file__title = com.jaltetec.didgah.bpms.R.string.dialog_download_body_file__title;
    public static final int dialog_download_body_file__title_open = com.jaltetec.didgah.bpms.R.string.dialog_download_body_file__title_open;
    public static final int error__view_attachment_access_denied = com.jaltetec.didgah.bpms.R.string.error__view_attachment_access_denied;
    public static final int error__view_attachment_file_has_issue_from_server = com.jaltetec.didgah.bpms.R.string.error__view_attachment_file_has_issue_from_server;
    public static final int error__view_body_file_access_denied = com.jaltetec.didgah.bpms.R.string.error__view_body_file_access_denied;
    public static final int file_appropriate_app_not_installed = com.jaltetec.didgah.bpms.R.string.file_appropriate_app_not_installed;
    /**
     * Holds the same resource id as FileStrings.file_cannot_open, so either constant names the
     * same string.
     */
    public static final int file_cannot_open = com.jaltetec.didgah.bpms.R.string.file_cannot_open;
    public static final int file_download_started = com.jaltetec.didgah.bpms.R.string.file_download_started;
}
