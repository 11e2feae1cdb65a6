package app.action;

/**
 * Layout resource ids of the list widget.
 */
public abstract class LayoutIds {

    public static final int list_item_footer = com.jaltetec.didgah.bpms.R.layout.list_item_footer;
    public static final int mcab_toolbar = com.jaltetec.didgah.bpms.R.layout.mcab_toolbar;
    public static final int progress = com.jaltetec.didgah.bpms.R.layout.progress;
}
