/*
 * Collects string resource ids used by dialogs and lists as constants, each copied from the
 * R.string field of the same name; the class has only static fields and serves as a place to refer
 * to them.
 */
package app.res;

/**
 * Integer ids of string resources. They come from the generated resource table.
 */
public abstract class DialogStrings {

    /**
     * The values are ids, not text. They become text only through getString, setText or
     * Toast.makeText, and they match only the resources of the same build.
     */
    public static final int add_file_bottom_sheet_dialog__error_microphone = com.jaltetec.didgah.bpms.R.string.add_file_bottom_sheet_dialog__error_microphone;
    public static final int bottom_sheet_dialog_add_item__error_file_type = com.jaltetec.didgah.bpms.R.string.bottom_sheet_dialog_add_item__error_file_type;
    public static final int bottom_sheet_dialog_add_item__error_file_type_extension = com.jaltetec.didgah.bpms.R.string.bottom_sheet_dialog_add_item__error_file_type_extension;
    public static final int bottom_sheet_dialog_add_item__error_valid_file_type = com.jaltetec.didgah.bpms.R.string.bottom_sheet_dialog_add_item__error_valid_file_type;
    public static final int bottom_sheet_dialog_audio_player__playback_error = com.jaltetec.didgah.bpms.R.string.bottom_sheet_dialog_audio_player__playback_error;
    public static final int bottom_sheet_dialog_audio_player__time = com.jaltetec.didgah.bpms.R.string.bottom_sheet_dialog_audio_player__time;
    public static final int fragment_changes_history__empty_title = com.jaltetec.didgah.bpms.R.string.fragment_changes_history__empty_title;
    public static final int list_item_release_header__release_date_title = com.jaltetec.didgah.bpms.R.string.list_item_release_header__release_date_title;
    public static final int list_item_release_header__version_number_title = com.jaltetec.didgah.bpms.R.string.list_item_release_header__version_number_title;
    /**
     * Reading R here means a renamed or removed resource fails compilation instead of leaving a
     * stale number behind.
     */
    public static final int ok = com.jaltetec.didgah.bpms.R.string.ok;
}
