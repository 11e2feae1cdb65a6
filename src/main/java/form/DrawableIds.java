package form;

/**
 * Integer ids of drawable resources. They come from the generated resource table.
 */
public abstract class DrawableIds {

    /**
     * Read from R, so it follows the generated id rather than a fixed number.
     */
    public static final int ic_ddm_help_close = com.jaltetec.didgah.bpms.R.drawable.ic_ddm_help_close;
}
