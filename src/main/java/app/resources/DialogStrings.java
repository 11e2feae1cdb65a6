/*
 * Lists string resource ids for dialog buttons, permission messages and the voice recorder
 * confirmation, each copied from the R.string field of the same name.
 */
package app.resources;

/**
 * Integer ids of string resources. They come from the generated resource table.
 */
public abstract class DialogStrings {

    /**
     * Classes named DialogStrings also exist in app.res and app.strings with other fields, so the
     * import decides which set a caller sees, and a file that needs two of them must qualify one
     * by package.
     */
    public static final int dialog__negative_button_title_return = com.jaltetec.didgah.bpms.R.string.dialog__negative_button_title_return;
    public static final int dialog_fragment_permission_rational__button_positive_title = com.jaltetec.didgah.bpms.R.string.dialog_fragment_permission_rational__button_positive_title;
    public static final int fragment_permission__denied_permission_message = com.jaltetec.didgah.bpms.R.string.fragment_permission__denied_permission_message;
    public static final int fragment_permission__permission_calendar = com.jaltetec.didgah.bpms.R.string.fragment_permission__permission_calendar;
    public static final int fragment_permission__permission_camera = com.jaltetec.didgah.bpms.R.string.fragment_permission__permission_camera;
    public static final int fragment_permission__permission_external_storage = com.jaltetec.didgah.bpms.R.string.fragment_permission__permission_external_storage;
    public static final int fragment_permission__permission_internal_storage = com.jaltetec.didgah.bpms.R.string.fragment_permission__permission_internal_storage;
    public static final int fragment_permission__permission_location = com.jaltetec.didgah.bpms.R.string.fragment_permission__permission_location;
    public static final int fragment_permission__permission_microphone = com.jaltetec.didgah.bpms.R.string.fragment_permission__permission_microphone;
    public static final int fragment_voice_recorder__confirm_dialog_message = com.jaltetec.didgah.bpms.R.string.fragment_voice_recorder__confirm_dialog_message;
    /**
     * These fields hold the same kind of value as the rest: ids that become text only through
     * getString, or through a view or dialog that takes a resource id.
     */
    public static final int no = com.jaltetec.didgah.bpms.R.string.no;
    public static final int yes = com.jaltetec.didgah.bpms.R.string.yes;
}
