/*
 * Gathers string resource ids for dialog buttons, the access and subscription messages and a
 * date-time text, each copied from the R.string field of the same name.
 */
package app.strings;

/**
 * Integer ids of string resources. They come from the generated resource table.
 */
public abstract class DialogStrings {

    /**
     * Taking the values from R keeps them in step with the generated ids, so no literal here can
     * go stale.
     */
    public static final int calendar_base__date_time = com.jaltetec.didgah.bpms.R.string.calendar_base__date_time;
    public static final int dialog__has_no_access = com.jaltetec.didgah.bpms.R.string.dialog__has_no_access;
    public static final int dialog__negative_button_title_no = com.jaltetec.didgah.bpms.R.string.dialog__negative_button_title_no;
    public static final int dialog__positive_button_title_confirm = com.jaltetec.didgah.bpms.R.string.dialog__positive_button_title_confirm;
    public static final int dialog__positive_button_title_yes = com.jaltetec.didgah.bpms.R.string.dialog__positive_button_title_yes;
    public static final int dialog__upgrade_standard_subscription_type = com.jaltetec.didgah.bpms.R.string.dialog__upgrade_standard_subscription_type;
}
