package app.action;

/**
 * View ids of the list widget.
 */
public abstract class IdIds {

    public static final int empty_recycler_view__empty_text_view = com.jaltetec.didgah.bpms.R.id.empty_recycler_view__empty_text_view;
    public static final int empty_recycler_view__recycler_view = com.jaltetec.didgah.bpms.R.id.empty_recycler_view__recycler_view;
    public static final int header_view = com.jaltetec.didgah.bpms.R.id.header_view;
    public static final int mcab_toolbar = com.jaltetec.didgah.bpms.R.id.mcab_toolbar;
    public static final int progressbar = com.jaltetec.didgah.bpms.R.id.progressbar;
}
