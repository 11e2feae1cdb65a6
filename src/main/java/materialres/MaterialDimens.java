package materialres;

/**
 * Integer ids of dimension resources. They come from the generated resource table.
 */
public abstract class MaterialDimens {

    /**
     * Holds whatever the app's R class assigns at build time; no literal is pinned.
     */
    public static final int m3_carousel_debug_keyline_width = com.jaltetec.didgah.bpms.R.dimen.m3_carousel_debug_keyline_width;
}
