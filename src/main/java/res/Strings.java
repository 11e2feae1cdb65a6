package res;

/**
 * Integer ids of string resources. They come from the generated resource table.
 */
public abstract class Strings {

    /**
     * Holds whatever the app's R class assigns at build time.
     */
    public static final int ddm_layout_item_file_add_file = com.jaltetec.didgah.bpms.R.string.ddm_layout_item_file_add_file;
    public static final int ddm_layout_item_file_title_upload = com.jaltetec.didgah.bpms.R.string.ddm_layout_item_file_title_upload;
}
