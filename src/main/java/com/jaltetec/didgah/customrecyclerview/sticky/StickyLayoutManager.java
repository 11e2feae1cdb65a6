/*
 * Extends LinearLayoutManager to track header positions, meaning adapter items whose ListItem view
 * type is 1. After each layout pass, and after each scroll that actually moves, it passes those
 * positions, the currently attached header views and the first visible position to a
 * StickyHeaderHelper. onAttachedToWindow creates stickyState and stickyHelper, which every later
 * method uses. adapterWrapper and stickyPositions are read but not created here, so they must be
 * assigned before the first layout. Exceptions thrown during layout are caught and dropped.
 */
package com.jaltetec.didgah.customrecyclerview.sticky;

import app.action.ListItem;
import app.action.SelectableAdapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import stickyheader.StickyHeaderHelper;
import stickyheader.ViewRetriever;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class StickyLayoutManager extends LinearLayoutManager {

    public SelectableAdapter adapterWrapper;
    /**
     * As an int field it defaults to 0, and 0 is forwarded to the helper as a pending position;
     * only -1 means none.
     */
    public int pendingPosition;
    public ViewRetriever stickyState;
    public StickyHeaderHelper stickyHelper;
    public ArrayList stickyPositions;
    /**
     * Copied to the helper only when the manager attaches, so later changes do not reach an
     * existing helper.
     */
    public float headerElevation = -1.0F;

    public StickyLayoutManager(int orientationVertical, boolean reverseLayout) {
        super(null, orientationVertical, reverseLayout);
    }

    @Override
    public final void onAttachedToWindow(final RecyclerView recyclerView) {
        View parent = (View) recyclerView.getParent();

        // Checked before any state is created, so a wrong parent leaves stickyState and
        // stickyHelper unset.
        if (!(parent instanceof FrameLayout) && !(parent instanceof CoordinatorLayout)) {
            throw new IllegalArgumentException("RecyclerView parent must be either a FrameLayout or CoordinatorLayout");
        }

        stickyState = new ViewRetriever();
        stickyState.recyclerView = recyclerView;
        // -1 marks that no header view type is held yet.
        stickyState.currentViewType = -1;

        stickyHelper = new StickyHeaderHelper(recyclerView);
        stickyHelper.elevation = headerElevation;
        if (pendingPosition != -1) {
            stickyHelper.pendingPosition = pendingPosition;
        } else {
            // With no pending position, both the offset and the position are reset to -1.
            stickyHelper.pendingOffset = -1.0F;
            stickyHelper.pendingPosition = -1;
        }
    }

    @Override
    public final void onLayoutChildren(final RecyclerView.Recycler recycler, final RecyclerView.State state) {
        try {
            // The base layout runs first so that findFirstVisibleItemPosition and the attached
            // children reflect the new layout.
            super.onLayoutChildren(recycler, state);
            updateStickyPositions();
            StickyHeaderHelper helper = stickyHelper;
            int orientation = getOrientation();
            int firstVisiblePosition = findFirstVisibleItemPosition();
            helper.orientation = orientation;
            // When the first visible position falls under a different header than the one shown,
            // the helper is flagged and registered as a global layout listener.
            // currentHeaderPosition is reset to -1 so the helper treats the header as unknown.
            if (helper.findHeaderPosition(firstVisiblePosition, null) != helper.currentHeaderPosition) {
                helper.needsUpdate = true;
                helper.getView().getViewTreeObserver().addOnGlobalLayoutListener(helper);
                helper.currentHeaderPosition = -1;
            }
            stickyHelper.updateHeaderState(findFirstVisibleItemPosition(), getStickyViews(), stickyState);
        } catch (Exception e) {
            // ignoring exceptions
        }
    }

    /**
     * Rebuilds the list on every layout. For example, view types [1,0,0,1,0] give [0,3], and null
     * items give an empty list. The same list instance is shared with the helper, so it sees every
     * rebuild.
     */
    public final void updateStickyPositions() {
        stickyPositions.clear();
        if (adapterWrapper.items != null) {
            for (int i = 0; i < adapterWrapper.items.size(); i++) {
                if (((ListItem) adapterWrapper.items.get(i)).getViewType() == 1)
                    stickyPositions.add(i);
            }
        }
        stickyHelper.headerPositions = stickyPositions;
    }

    /**
     * Maps adapter position to child view for headers that are currently laid out, in child order.
     * The int position is boxed to Integer, so contains matches the stored Integer entries.
     */
    public final LinkedHashMap getStickyViews() {
        final LinkedHashMap result = new LinkedHashMap();
        for (int i = 0; i < getChildCount(); i++) {
            final View view = getChildAt(i);
            if (view != null) {
                final int position = getPosition(view);
                if (stickyPositions.contains(position)) {
                    result.put(position, view);
                }
            }
        }
        return result;
    }

    @Override
    public final int scrollVerticallyBy(int dy, final RecyclerView.Recycler recycler, final RecyclerView.State state) {
        // A result of 0 means nothing scrolled, for example at a list edge, so the header update
        // is skipped.
        final int result = super.scrollVerticallyBy(dy, recycler, state);
        if (Math.abs(result) > 0) {
            stickyHelper.updateHeaderState(findFirstVisibleItemPosition(), getStickyViews(), stickyState);
        }
        return result;
    }

    @Override
    public final int scrollHorizontallyBy(int dx, final RecyclerView.Recycler recycler, final RecyclerView.State state) {
        // Same rule as the vertical case: the header state is refreshed only when the scroll
        // actually moved.
        final int result = super.scrollHorizontallyBy(dx, recycler, state);
        if (Math.abs(result) > 0) {
            stickyHelper.updateHeaderState(findFirstVisibleItemPosition(), getStickyViews(), stickyState);
        }
        return result;
    }
}
