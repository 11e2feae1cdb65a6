package app.resources;

/**
 * Integer ids of font resources. They come from the generated resource table.
 */
public abstract class FontResources {

    /**
     * Taken from R.font, so the font must exist under res/font for this class to compile.
     */
    public static final int iran_sans_mobile_light = com.jaltetec.didgah.bpms.R.font.iran_sans_mobile_light;
}
