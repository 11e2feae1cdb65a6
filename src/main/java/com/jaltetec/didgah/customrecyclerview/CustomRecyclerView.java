/*
 * Wraps an EmptyRecyclerView (list, empty-text view and progress bar) in a SwipeRefreshLayout and
 * drives its list through a SelectableAdapter. The constructor reads theme colours and the view's
 * XML attributes into fields. The five-argument setCustomRecyclerViewListener then builds the
 * adapter, the optional CabController, the layout manager, the swipe touch helper and the refresh
 * listener from those fields. Most other methods do nothing while adapter is null, so that setup
 * call must come first. addItems, removeItem and the page and selection setters edit adapter.items
 * and the load-more counter directly, then notify the adapter; showProgress and showList switch
 * which child is visible.
 */
package com.jaltetec.didgah.customrecyclerview;

import app.action.AttrIds;
import app.action.DimenIds;
import app.action.FooterItem;
import app.action.IdIds;
import app.action.ListItem;
import app.action.LoadMoreScrollListener;
import app.action.ActionClickListener;
import app.action.AdapterTask;
import app.action.CallbackAdapter;
import app.action.RecyclerViewTouchCallback;
import app.action.SelectableAdapter;
import app.action.SelectionCallback;
import app.action.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Menu;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cab.CabController;

import com.jaltetec.didgah.customrecyclerview.emptyrecyclerview.EmptyRecyclerView;
import com.jaltetec.didgah.customrecyclerview.sticky.StickyLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomRecyclerView extends SwipeRefreshLayout {

    /**
     * Default resource id used when an id attribute is absent from XML.
     */
    public final static int NONE = 0;

    /**
     * Owns the RecyclerView; recyclerView below is the instance returned by its getRecyclerView().
     */
    public final EmptyRecyclerView emptyRecyclerView;
    public final RecyclerView recyclerView;
    public String emptyViewText;
    public final int progressLayoutId;
    public final int cabParentId;
    public final int cabMenuId;
    public final int cabBackgroundColor;
    /**
     * Holds primary, primary dark and accent, in that order, each 0 when the theme gives no
     * colour.
     */
    public final int[] colorSchemes;
    public boolean endlessEnabled;
    public final boolean cabEnabled;
    public final boolean stickyEnabled;
    /**
     * True only when sticky headers and swipe-to-refresh are both off and the attribute asks for
     * it; since swipeToRefreshEnabled defaults to true, XML must also set that to false.
     */
    public final boolean reverseLayout;
    public final int accentColor;
    /**
     * Passed to the adapter as its callback and asked for the activity and the empty-view title
     * during setup.
     */
    public SelectionCallback customRecyclerViewListener;
    public boolean swipeEnabled;
    public boolean swipeToRefreshEnabled;
    public boolean showBottomMargin;
    public int bottomMarginHeight;
    public SelectableAdapter adapter;
    public ItemTouchHelper itemTouchHelper;
    public boolean listShown;
    public boolean dragDisabled;

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedValue typedValue = new TypedValue();
        TypedArray arr = getContext().obtainStyledAttributes(typedValue.data, new int[]{
                AttrIds.colorPrimary,
                AttrIds.colorPrimaryDark,
                AttrIds.colorAccent
        });
        // Indexes 0 to 2 follow the order of the attribute array above.
        int primary = arr.getColor(0, 0);
        int primary_dark = arr.getColor(1, 0);
        int accent = arr.getColor(2, 0);
        colorSchemes = new int[]{primary, primary_dark, accent};
        arr.recycle();

        // These reads sit in try/finally so the TypedArray is recycled even if one of them throws.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                StyleableIds.CustomRecyclerView,
                0, 0);

        emptyRecyclerView = new EmptyRecyclerView(getContext());
        emptyRecyclerView.setEmptyViewText(emptyViewText);
        recyclerView = emptyRecyclerView.getRecyclerView();
        emptyRecyclerView.setOnClickListener(new ActionClickListener(0, this));

        this.addView(emptyRecyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        try {

            swipeToRefreshEnabled = a.getBoolean(StyleableIds.CustomRecyclerView_swipeToRefreshEnabled, true);
            endlessEnabled = a.getBoolean(StyleableIds.CustomRecyclerView_endlessEnabled, false);
            cabEnabled = a.getBoolean(StyleableIds.CustomRecyclerView_cabEnabled, false);
            cabParentId = a.getResourceId(StyleableIds.CustomRecyclerView_cabParentId, NONE);
            cabMenuId = a.getResourceId(StyleableIds.CustomRecyclerView_cabMenu, NONE);
            cabBackgroundColor = a.getColor(StyleableIds.CustomRecyclerView_cabBackgroundColor, Color.GRAY);
            swipeEnabled = a.getBoolean(StyleableIds.CustomRecyclerView_swipeEnabled, false);
            stickyEnabled = a.getBoolean(StyleableIds.CustomRecyclerView_stickyEnabled, false);
            a.getColor(StyleableIds.CustomRecyclerView_cabStatusBarColorColorInCabMode, Color.BLACK);
            emptyViewText = a.getString(StyleableIds.CustomRecyclerView_CustomRecyclerViewEmptyViewText);
            emptyRecyclerView.setEmptyViewText(emptyViewText);
            showBottomMargin = a.getBoolean(StyleableIds.CustomRecyclerView_showBottomMargin, false);
            // Falls back to the default_bottom_margin_height dimension when the attribute is
            // absent.
            bottomMarginHeight = a.getDimensionPixelSize(StyleableIds.CustomRecyclerView_bottomMarginHeight, getContext().getResources().getDimensionPixelSize(DimenIds.default_bottom_margin_height));
            reverseLayout = !stickyEnabled && !swipeToRefreshEnabled && a.getBoolean(StyleableIds.CustomRecyclerView_reverseLayout, false);

            progressLayoutId = a.getResourceId(StyleableIds.CustomRecyclerView_progressLayoutId, NONE);

        } finally {
            a.recycle();
        }
        // SwipeRefreshLayout's enabled flag gates the pull gesture, so a false attribute turns
        // pulling off from the start.
        setEnabled(swipeToRefreshEnabled);

        accentColor = colorSchemes[2];
        // The spinner cycles accent, primary dark, primary: the reverse of colorSchemes.
        setColorSchemeColors(accentColor, colorSchemes[1], colorSchemes[0]);
    }

    /**
     * Replaces or extends adapter.items with one page of results; more tells whether further pages
     * exist. With load-more off or on page 1, the list scrolls to the top and existing items are
     * cleared before appending. Later pages instead drop a trailing FooterItem and append. Each
     * non-null page advances the counter: page 1 loads, counter becomes 2; the next call removes
     * the footer, appends and sets 3. A null list leaves items and the counter alone but still
     * updates hasMore and loading and refreshes.
     */
    public final void addItems(ArrayList list, boolean more) {
        if (adapter != null) {
            // The adapter's owning view, the instance passed in when the adapter is built.
            CustomRecyclerView customRecyclerView = adapter.customRecyclerView;
            if (!adapter.loadMoreEnabled || adapter.loadMoreListener.pageNumber == 1) {
                customRecyclerView.getRecyclerView().scrollToPosition(0);
            }
            // Drop the trailing loading item of the previous page
            if (adapter.loadMoreEnabled && adapter.loadMoreListener.pageNumber > 1) {
                if (adapter.items.get(adapter.items.size() - 1) instanceof FooterItem) {
                    adapter.items.remove(adapter.items.size() - 1);
                }
            }
            if (list != null) {
                if (!adapter.loadMoreEnabled || adapter.loadMoreListener.pageNumber == 1) {
                    if (adapter.items != null) {
                        adapter.items.clear();
                    }
                }
                if (adapter.items == null) {
                    adapter.items = new ArrayList<>();
                }
                adapter.items.addAll(list);
                if (adapter.loadMoreEnabled) {
                    LoadMoreScrollListener loadMoreListener = adapter.loadMoreListener;
                    // A counter of 0 or below becomes 1, e.g. -5 gives -4, clamped to 1; hasMore
                    // is then overwritten with more at 168 anyway.
                    int nextPage = loadMoreListener.pageNumber + 1;
                    if (nextPage < 1) {
                        nextPage = 1;
                    }
                    if (nextPage == 1) {
                        loadMoreListener.hasMore = true;
                    }
                    loadMoreListener.pageNumber = nextPage;
                }
                // Sorting covers the whole merged list, so earlier pages can be reordered among
                // the new rows.
                if (adapter.sortItems) {
                    Collections.sort(adapter.items);
                }
            }
            if (adapter.loadMoreEnabled) {
                LoadMoreScrollListener loadMoreListener = adapter.loadMoreListener;
                // Clearing loading lets the scroll listener request the next page.
                loadMoreListener.hasMore = more;
                loadMoreListener.loading = false;
            }
            // With no rows left, the header view is taken out of the layout too.
            if (adapter.items == null || adapter.items.isEmpty()) {
                customRecyclerView.removeHeaderView();
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only Exception subclasses are caught here; Error subclasses still propagate.
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (Exception ignored) {
            // Errors thrown during layout are ignored
        }
    }

    /**
     * Same as onLayout: an Exception from measuring is dropped and the view keeps whatever
     * measured size super had set.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception ignored) {
            // Errors thrown during measuring are ignored
        }
    }

    /**
     * Null until a CAB is built, i.e. while cabEnabled is false or the adapter is not yet created.
     */
    public Menu getCabMenu() {
        if (adapter != null && adapter.actionBar != null && adapter.actionBar.toolbar != null)
            return adapter.actionBar.toolbar.getMenu();
        return null;
    }

    public SelectableAdapter getAdapter() {
        return adapter;
    }

    public SelectionCallback getCustomRecyclerViewListener() {
        return customRecyclerViewListener;
    }

    /**
     * Returns the adapter's own list, not a copy, so edits through it change the adapter's data
     * without any notification.
     */
    public List<ListItem> getItems() {
        if (adapter != null)
            return adapter.items;
        return null;
    }

    /**
     * A negative index gives null, but an index past the end throws IndexOutOfBoundsException from
     * List.get.
     */
    public final ListItem getItem(int index) {
        if (adapter != null && adapter.items != null && index >= 0)
            return (ListItem) adapter.items.get(index);
        return null;
    }

    /**
     * Reports page 1 whenever there is no adapter or load-more is off.
     */
    public int getPageNumber() {
        return adapter != null && adapter.loadMoreEnabled ? adapter.loadMoreListener.pageNumber : 1;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public ArrayList<Integer> getSelectedIndexes() {
        return adapter.selectedPositions;
    }

    /**
     * -1 stands for no selection or no adapter.
     */
    public int getSelectedPosition() {
        return adapter != null ? adapter.selectedPosition : -1;
    }

    public int getSwipingPosition() {
        return adapter != null ? adapter.activePosition : -1;
    }

    /**
     * The header is searched for in this view's whole hierarchy but removed from
     * emptyRecyclerView.
     */
    public final void removeHeaderView() {
        if (findViewById(IdIds.header_view) != null && emptyRecyclerView != null) {
            emptyRecyclerView.removeView(findViewById(IdIds.header_view));
        }
    }

    /**
     * Positions outside the list are ignored. In multi-select mode rows are grouped under header
     * rows of view type 1. For [H, A, H, B], removing B at 3 finds a header at 2 and nothing
     * after, so B and that header go and two rows from 2 are reported removed. Removing A at 1
     * (header before, header after) removes A and the header at 0, then posts an AdapterTask 100
     * ms later on the main thread. Position 0 never removes a header.
     */
    public final void removeItem(int position) {
        if (adapter != null) {
            if (adapter.multiSelectable) {
                if (adapter.items != null && position >= 0 && position < adapter.items.size()) {
                    int headerPosition = position - 1;
                    boolean hasPreviousSibling = headerPosition < 0 || ((ListItem) adapter.items.get(headerPosition)).getViewType() != 1;
                    int nextPosition = position + 1;
                    boolean hasNextSibling = nextPosition < adapter.items.size() && ((ListItem) adapter.items.get(nextPosition)).getViewType() != 1;
                    adapter.items.remove(position);
                    if (hasPreviousSibling || hasNextSibling) {
                        adapter.notifyItemRemoved(position);
                        return;
                    }
                    // The header has no items left, so it is removed as well
                    adapter.items.remove(headerPosition);
                    adapter.notifyItemRangeRemoved(headerPosition, 2);
                    if (headerPosition == 0) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        CustomRecyclerView customRecyclerView = adapter.customRecyclerView;
                        handler.postDelayed(new AdapterTask(0, customRecyclerView), 100L);
                    }
                }
            } else {
                // Without multi-select a removal that empties the list triggers a full refresh
                // instead of a removal animation.
                if (adapter.items != null && position >= 0 && position < adapter.items.size()) {
                    adapter.items.remove(position);
                    if (!adapter.items.isEmpty()) {
                        adapter.notifyItemRemoved(position);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // A lone remaining row of view type 2 is removed as well; e.g. [X, F] with F
                    // of type 2 becomes empty after removing X.
                    if (adapter.items.size() == 1 && ((ListItem) adapter.items.get(0)).getViewType() == 2) {
                        adapter.items.remove(0);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Always refreshes; the stored height is also used when the next adapter is built.
     */
    public void setBottomMarginHeight(int bottomMarginHeight) {
        this.bottomMarginHeight = bottomMarginHeight;
        if (adapter != null) {
            adapter.footerHeight = bottomMarginHeight;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Like the one-argument form, but the refresh happens only when asked.
     */
    public void setBottomMarginHeight(int bottomMarginHeight, boolean refresh) {
        this.bottomMarginHeight = bottomMarginHeight;
        if (adapter != null) {
            adapter.footerHeight = bottomMarginHeight;
            if (refresh)
                adapter.notifyDataSetChanged();
        }
    }

    /**
     * These overloads fill the missing flags from the current fields and end in the five-argument
     * version.
     */
    public void setCustomRecyclerViewListener(SelectionCallback customRecyclerViewListener) {
        setCustomRecyclerViewListener(customRecyclerViewListener, endlessEnabled, cabEnabled, swipeToRefreshEnabled);
    }

    public void setCustomRecyclerViewListener(final SelectionCallback customRecyclerViewListener, final boolean endlessEnabled) {
        setCustomRecyclerViewListener(customRecyclerViewListener, endlessEnabled, cabEnabled, swipeToRefreshEnabled);
    }

    public void setCustomRecyclerViewListener(final SelectionCallback customRecyclerViewListener, final boolean endlessEnabled, final boolean cabEnabled) {
        setCustomRecyclerViewListener(customRecyclerViewListener, endlessEnabled, cabEnabled, swipeToRefreshEnabled);
    }

    public void setCustomRecyclerViewListener(final SelectionCallback customRecyclerViewListener, final boolean endlessEnabled, final boolean cabEnabled, final boolean swipeToRefreshEnabled) {
        setCustomRecyclerViewListener(customRecyclerViewListener, endlessEnabled, cabEnabled, swipeToRefreshEnabled, showBottomMargin);
    }


    /**
     * Builds a fresh adapter on every call, replacing the previous one and its items. The endless
     * and CAB arguments go only to the new adapter and CabController; the endlessEnabled and
     * cabEnabled fields keep their values. With cabEnabled the listener must supply an activity,
     * and the CAB uses cabParentId, cabMenuId and cabBackgroundColor.
     */
    @SuppressWarnings("unchecked")
    public void setCustomRecyclerViewListener(final SelectionCallback customRecyclerViewListener, boolean endlessEnabled, boolean cabEnabled, boolean swipeToRefreshEnabled, boolean showBottomMargin) {
        this.swipeToRefreshEnabled = swipeToRefreshEnabled;
        this.customRecyclerViewListener = customRecyclerViewListener;
        this.showBottomMargin = showBottomMargin;

        CabController actionBar = null;
        if (cabEnabled) {
            actionBar = new CabController(customRecyclerViewListener.getActivity(), cabParentId, cabMenuId, cabBackgroundColor);
        }

        adapter = new SelectableAdapter(getContext(), this, endlessEnabled, actionBar, swipeEnabled, stickyEnabled, this.showBottomMargin, bottomMarginHeight, progressLayoutId);

        adapter.progressColor = accentColor;
        adapter.callback = this.customRecyclerViewListener;

        recyclerView.setAdapter(adapter);
        removeHeaderView();
        if (stickyEnabled) {
            // Sticky mode always lays out top to bottom; reverseLayout applies only in the linear
            // branch.
            StickyLayoutManager layoutManager = new StickyLayoutManager(LinearLayoutManager.VERTICAL, false);
            if (adapter == null) {
                throw new NullPointerException("StickyHeaderHandler == null");
            }
            layoutManager.adapterWrapper = adapter;
            layoutManager.stickyPositions = new ArrayList<>();
            // Header elevation 5 is set on the manager and, when present, its sticky helper.
            layoutManager.headerElevation = 5;
            if (layoutManager.stickyHelper != null) {
                layoutManager.stickyHelper.elevation = 5;
            }
            recyclerView.setLayoutManager(layoutManager);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, reverseLayout);
            recyclerView.setLayoutManager(layoutManager);
        }

        // Created once: later calls see a non-null itemTouchHelper and keep the first one; no
        // helper is made when a CAB exists.
        if (swipeEnabled && itemTouchHelper == null && actionBar == null) {
            RecyclerViewTouchCallback callback = new RecyclerViewTouchCallback(this);
            itemTouchHelper = new ItemTouchHelper(callback);
            // Attach the touch helper to the list, detaching it from any previous one
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }

        // Only the listener is set here; the pull gesture itself depends on setEnabled.
        if (this.swipeToRefreshEnabled) {
            setOnRefreshListener(new CallbackAdapter(0, this));
        }

        // The listener's title replaces the XML empty text; any exception leaves the previous text
        // in place.
        try {
            String title = customRecyclerViewListener.getTitle();
            emptyRecyclerView.setEmptyViewText(title);
        } catch (Exception ex) {
            // No Title
        }
    }

    /**
     * Keeps the field and the adapter's loadMoreEnabled flag in step.
     */
    public void setEndlessEnableState(boolean endlessEnabled) {

        this.endlessEnabled = endlessEnabled;
        if (adapter != null) {
            adapter.loadMoreEnabled = endlessEnabled;
        }
    }

    /**
     * Replaces the list reference; with refresh false the caller must notify the adapter.
     */
    public void setItems(List<ListItem> items, boolean refresh) {
        if (adapter != null) {
            adapter.items = items;
            if (refresh) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Ignored while load-more is off. Values below 1 are clamped, and page 1 resets hasMore:
     * setPageNumber(0) sets 1 with hasMore true, while setPageNumber(3) leaves hasMore unchanged.
     */
    public void setPageNumber(int pageNumber) {
        if (adapter != null && adapter.loadMoreEnabled) {
            LoadMoreScrollListener loadMoreListener = adapter.loadMoreListener;
            if (pageNumber < 1) {
                pageNumber = 1;
            }
            if (pageNumber == 1) {
                loadMoreListener.hasMore = true;
            }
            loadMoreListener.pageNumber = pageNumber;
        }
    }

    /**
     * Redraws both the old and new rows; a negative position clears the selection and redraws only
     * the old row. A null or empty list resets the selection to -1 without notifying.
     */
    public void setSelectedPosition(int position) {
        if (adapter != null) {
            if (adapter.items != null && !adapter.items.isEmpty()) {
                int previousPosition = adapter.selectedPosition;
                if (previousPosition != position) {
                    adapter.selectedPosition = position;
                    if (previousPosition >= 0) {
                        adapter.notifyItemChanged(previousPosition);
                    }
                    if (adapter.selectedPosition >= 0) {
                        adapter.notifyItemChanged(adapter.selectedPosition);
                    }
                }
            } else {
                adapter.selectedPosition = -1;
            }
        }
    }

    /**
     * Toggles the adapter's footer row and always refreshes.
     */
    public void setShowBottomMargin(boolean showBottomMargin) {
        this.showBottomMargin = showBottomMargin;
        if (adapter != null) {
            adapter.hasFooter = showBottomMargin;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same, refreshing only when asked.
     */
    public void setShowBottomMargin(boolean showBottomMargin, boolean refresh) {
        this.showBottomMargin = showBottomMargin;
        if (adapter != null) {
            adapter.hasFooter = showBottomMargin;
            if (refresh)
                adapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes effect only when setCustomRecyclerViewListener next builds the adapter and touch
     * helper.
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    /**
     * Changes only the gesture's enabled state, not the swipeToRefreshEnabled field.
     */
    public void setSwipeToRefreshEnabled(boolean swipeToRefreshEnabled) {
        this.setEnabled(swipeToRefreshEnabled);
    }

    public void setSwipingPosition(int position) {
        if (adapter != null)
            adapter.activePosition = position;
    }

    /**
     * Undoes showProgress. The pull gesture is re-enabled only when configured, and the sticky
     * header is reattached and shown again.
     */
    public final void showList() {
        if (swipeToRefreshEnabled) {
            setSwipeToRefreshEnabled(true);
        }
        // Update EmptyRecyclerView: the list when it has items, otherwise the empty view
        if (emptyRecyclerView.recyclerView.getAdapter() != null && emptyRecyclerView.recyclerView.getAdapter().getItemCount() != 0) {
            emptyRecyclerView.recyclerView.setVisibility(VISIBLE);
        } else {
            emptyRecyclerView.emptyTextView.setVisibility(VISIBLE);
        }
        emptyRecyclerView.progressBar.setVisibility(INVISIBLE);

        if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof StickyLayoutManager) {
            StickyLayoutManager layoutManager = (StickyLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager.stickyHelper != null) {
                layoutManager.stickyHelper.headerAttached = true;
                if (layoutManager.stickyHelper.headerView != null)
                    layoutManager.stickyHelper.headerView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Pull-to-refresh is disabled while loading, and the sticky header is detached and hidden so
     * it does not float over the progress bar; call showList to restore both.
     */
    public final void showProgress() {
        setSwipeToRefreshEnabled(false);
        // Show the progress view and hide the list and the empty view
        emptyRecyclerView.progressBar.setVisibility(VISIBLE);
        emptyRecyclerView.recyclerView.setVisibility(INVISIBLE);
        emptyRecyclerView.emptyTextView.setVisibility(INVISIBLE);

        if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof StickyLayoutManager) {
            StickyLayoutManager layoutManager = (StickyLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager.stickyHelper != null) {
                layoutManager.stickyHelper.headerAttached = false;
                if (layoutManager.stickyHelper.headerView != null)
                    layoutManager.stickyHelper.headerView.setVisibility(INVISIBLE);
            }
        }
    }
}
