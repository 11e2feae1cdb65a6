package app.ddm;

/**
 * Integer ids of theme attributes. They come from the generated resource table.
 */
public abstract class AttrIds {

    public static final int colorError = com.jaltetec.didgah.bpms.R.attr.colorError;
}
