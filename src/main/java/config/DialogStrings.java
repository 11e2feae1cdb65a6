package config;

/**
 * Integer ids of string resources. They come from the generated resource table.
 */
public abstract class DialogStrings {

    /**
     * The only alias here for this string id.
     */
    public static final int activity_settings__message_no_log_file = com.jaltetec.didgah.bpms.R.string.activity_settings__message_no_log_file;
}
