package ddm;

/**
 * Drawable resource ids of the form screens.
 */
public abstract class DrawableIds {

    public static final int ic_ddm_form_close = com.jaltetec.didgah.bpms.R.drawable.ic_ddm_form_close;
}
