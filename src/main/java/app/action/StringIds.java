package app.action;

/**
 * String resource ids of the list widget.
 */
public abstract class StringIds {

    public static final int x_selected = com.jaltetec.didgah.bpms.R.string.x_selected;
}
