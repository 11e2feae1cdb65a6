package app.action;

/**
 * Theme attribute ids read by the list widget.
 */
public abstract class AttrIds {

    public static final int colorAccent = com.jaltetec.didgah.bpms.R.attr.colorAccent;
    public static final int colorPrimary = com.jaltetec.didgah.bpms.R.attr.colorPrimary;
    public static final int colorPrimaryDark = com.jaltetec.didgah.bpms.R.attr.colorPrimaryDark;
}
