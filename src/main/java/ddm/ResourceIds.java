package ddm;

/**
 * Integer ids of string resources. They come from the generated resource table.
 */
public abstract class ResourceIds {

    /**
     * A string resource id; resolve it with getString before showing it.
     */
    public static final int ddm_layout_item_file_error_download = com.jaltetec.didgah.bpms.R.string.ddm_layout_item_file_error_download;
}
