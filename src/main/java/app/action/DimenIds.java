package app.action;

/**
 * Dimension resource ids of the list widget.
 */
public abstract class DimenIds {

    public static final int default_bottom_margin_height = com.jaltetec.didgah.bpms.R.dimen.default_bottom_margin_height;
}
