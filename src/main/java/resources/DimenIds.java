package resources;

/**
 * Integer ids of dimension resources. They come from the generated resource table.
 */
public abstract class DimenIds {

    /**
     * Holds whatever the app's R class assigns at build time.
     */
    public static final int ddm_layout_item_signature_show_file_button_height = com.jaltetec.didgah.bpms.R.dimen.ddm_layout_item_signature_show_file_button_height;
}
