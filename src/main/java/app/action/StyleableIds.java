package app.action;

/**
 * Styleable arrays and attribute indices of the list widget and its empty view.
 */
public abstract class StyleableIds {

    public static final int[] CustomRecyclerView = com.jaltetec.didgah.bpms.R.styleable.CustomRecyclerView;
    public static final int CustomRecyclerView_CustomRecyclerViewEmptyViewText = com.jaltetec.didgah.bpms.R.styleable.CustomRecyclerView_CustomRecyclerViewEmptyViewText;
    public static final int CustomRecyclerView_bottomMarginHeight = com.jaltetec.didgah.bpms.R.styleable.CustomRecyclerView_bottomMarginHeight;
    public static final int CustomRecyclerView_cabBackgroundColor = com.jaltetec.didgah.bpms.R.styleable.CustomRecyclerView_cabBackgroundColor;
    public static final int CustomRecyclerView_cabEnabled = com.jaltetec.didgah.bpms.R.styleable.CustomRecyclerView_cabEnabled;
    public static final int CustomRecyclerView_cabMenu = com.jaltetec.didgah.bpms.R.styleable.CustomRecyclerView_cabMenu;
    public static final int CustomRecyclerView_cabParentId = com.jaltetec.didgah.bpms.R.styleable.CustomRecyclerView_cabParentId;
    public static final int CustomRecyclerView_cabStatusBarColorColorInCabMode = com.jaltetec.didgah.bpms.R.styleable.CustomRecyclerView_cabStatusBarColorColorInCabMode;
    public static final int CustomRecyclerView_endlessEnabled = com.jaltetec.didgah.bpms.R.styleable.CustomRecyclerView_endlessEnabled;
    public static final int CustomRecyclerView_progressLayoutId = com.jaltetec.didgah.bpms.R.styleable.CustomRecyclerView_progressLayoutId;
    public static final int CustomRecyclerView_reverseLayout = com.jaltetec.didgah.bpms.R.styleable.CustomRecyclerView_reverseLayout;
    public static final int CustomRecyclerView_showBottomMargin = com.jaltetec.didgah.bpms.R.styleable.CustomRecyclerView_showBottomMargin;
    public static final int CustomRecyclerView_stickyEnabled = com.jaltetec.didgah.bpms.R.styleable.CustomRecyclerView_stickyEnabled;
    public static final int CustomRecyclerView_swipeEnabled = com.jaltetec.didgah.bpms.R.styleable.CustomRecyclerView_swipeEnabled;
    public static final int CustomRecyclerView_swipeToRefreshEnabled = com.jaltetec.didgah.bpms.R.styleable.CustomRecyclerView_swipeToRefreshEnabled;
    public static final int[] EmptyRecyclerView = com.jaltetec.didgah.bpms.R.styleable.EmptyRecyclerView;
    public static final int EmptyRecyclerView_emptyViewText = com.jaltetec.didgah.bpms.R.styleable.EmptyRecyclerView_emptyViewText;
    public static final int EmptyRecyclerView_showProgress = com.jaltetec.didgah.bpms.R.styleable.EmptyRecyclerView_showProgress;
}
