/*
 * Holds string resource ids for activity titles, dialog buttons and messages, an error, an
 * onboarding header and preference keys. Each one is copied from the generated R.string field of
 * the same name. A class with the same simple name lives in package resources, so imports must
 * name the package.
 */
package res;

/**
 * Integer ids of string resources. They come from the generated resource table.
 */
public abstract class DialogStrings {

    /**
     * Each field reads the R.string field named the same, so renaming or removing a resource fails
     * the build here instead of at run time.
     */
    public static final int activity_changes_history_title = com.jaltetec.didgah.bpms.R.string.activity_changes_history_title;
    public static final int activity_settings_title = com.jaltetec.didgah.bpms.R.string.activity_settings_title;
    /**
     * The generic no and yes button titles, shared by the dialogs below for their negative and
     * positive buttons.
     */
    public static final int dialog__negative_button_title_no = com.jaltetec.didgah.bpms.R.string.dialog__negative_button_title_no;
    public static final int dialog__positive_button_title_yes = com.jaltetec.didgah.bpms.R.string.dialog__positive_button_title_yes;
    /**
     * Messages of dialogs that block use, such as an app or server that must update, or a missing
     * or unavailable app. The software-not-available dialog also has its own positive button
     * title.
     */
    public static final int dialog_app_must_update__message = com.jaltetec.didgah.bpms.R.string.dialog_app_must_update__message;
    public static final int dialog_didgah_not_installed__message = com.jaltetec.didgah.bpms.R.string.dialog_didgah_not_installed__message;
    public static final int dialog_server_must_update__message = com.jaltetec.didgah.bpms.R.string.dialog_server_must_update__message;
    public static final int dialog_software_not_available__button_positive = com.jaltetec.didgah.bpms.R.string.dialog_software_not_available__button_positive;
    public static final int dialog_software_not_available__message = com.jaltetec.didgah.bpms.R.string.dialog_software_not_available__message;
    public static final int error_app_signature_invalid = com.jaltetec.didgah.bpms.R.string.error_app_signature_invalid;
    public static final int fragment_on_boarding__header = com.jaltetec.didgah.bpms.R.string.fragment_on_boarding__header;
    /**
     * These hold resource ids, not the key text itself, so callers must resolve them with
     * getString before using them as preference keys.
     */
    public static final int preference__privacy_policy_key = com.jaltetec.didgah.bpms.R.string.preference__privacy_policy_key;
    public static final int preference__re_config_key = com.jaltetec.didgah.bpms.R.string.preference__re_config_key;
    public static final int preference__share_log_key = com.jaltetec.didgah.bpms.R.string.preference__share_log_key;
    public static final int preference__trial_onboarding_key = com.jaltetec.didgah.bpms.R.string.preference__trial_onboarding_key;
    public static final int preference__version_key = com.jaltetec.didgah.bpms.R.string.preference__version_key;
}
