package core;

/**
 * Integer ids of drawable resources. They come from the generated resource table.
 */
public abstract class DrawableRes {

    /**
     * Equals the generated id, so removing the drawable stops this class compiling.
     */
    public static final int ic_new_version_available = com.jaltetec.didgah.bpms.R.drawable.ic_new_version_available;
}
