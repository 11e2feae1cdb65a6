package com.jaltetec.didgah.customrecyclerview.sticky;

import app.action.ListItem;
import app.action.SelectableAdapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.a0_2;
import androidx.appcompat.widget.r_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.f1;
import androidx.recyclerview.widget.m1_2;
import androidx.recyclerview.widget.y0_2;

import stickyheader.StickyHeaderHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * LinearLayoutManager that keeps items of view type 1 pinned as sticky headers.
 */
public class StickyLayoutManager extends LinearLayoutManager {

    public SelectableAdapter adapterWrapper;
    public int pendingPosition;
    public a0_2 stickyState;
    public StickyHeaderHelper stickyHelper;
    public ArrayList stickyPositions;

    public StickyLayoutManager(int orientationVertical, boolean reverseLayout) {
        super(orientationVertical, reverseLayout);
    }

    @Override
    public final void S(final RecyclerView recyclerView) {
        // Sticky headers are drawn over the list inside the parent, so only FrameLayout or
        // CoordinatorLayout parents are accepted.
        View parent = (View) recyclerView.getParent();

        if (!(parent instanceof FrameLayout) && !(parent instanceof CoordinatorLayout)) {
            throw new IllegalArgumentException("RecyclerView parent must be either a FrameLayout or CoordinatorLayout");
        }

        stickyState = new a0_2();
        stickyState.b = recyclerView;
        // -1 marks that no header is attached yet.
        stickyState.a_3 = -1;

        stickyHelper = new StickyHeaderHelper(recyclerView);
        // A pending position of -1 also clears the pending offset, so no stale restore is applied.
        if (pendingPosition != -1) {
            stickyHelper.pendingPosition = pendingPosition;
        } else {
            stickyHelper.pendingOffset = -1.0F;
            stickyHelper.pendingPosition = -1;
        }
    }

    @Override
    public final void e0(final f1 recycler, final m1_2 state) {
        try {
            // Header positions are recomputed after every layout pass, because adapter contents
            // may have changed.
            super.e0(recycler, state);
            updateStickyPositions();
            StickyHeaderHelper helper = stickyHelper;
            int orientation = this.p;
            int firstVisiblePosition = Q0();
            helper.orientation = orientation;
            // When the header for the first visible item differs from the current one, it is
            // rebuilt after the next global layout.
            if (helper.findHeaderPosition(firstVisiblePosition, null) != helper.currentHeaderPosition) {
                helper.needsUpdate = true;
                helper.getView().getViewTreeObserver().addOnGlobalLayoutListener(new r_2(4, helper));
                helper.currentHeaderPosition = -1;
            }
            stickyHelper.updateHeaderState(Q0(), getStickyViews(), stickyState);
        } catch (Exception e) {
            // ignoring exceptions
        }
    }

    /**
     * Collects the adapter indices whose item view type is 1; stickyPositions must already be set,
     * since it is cleared here.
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
     * Maps adapter position to attached child view for sticky positions only, in child order.
     */
    public final LinkedHashMap getStickyViews() {
        final LinkedHashMap result = new LinkedHashMap();
        for (int i = 0; i < w(); i++) {
            final View view = v(i);
            if (view != null) {
                final int position = y0_2.H(view);
                if (stickyPositions.contains(position)) {
                    result.put(position, view);
                }
            }
        }
        return result;
    }

    @Override
    public final int s0(int dy, final f1 recycler, final m1_2 state) {
        final int result = super.s0(dy, recycler, state);
        // Headers are refreshed only when the list actually scrolled; a zero result means it hit
        // an edge.
        if (Math.abs(result) > 0) {
            stickyHelper.updateHeaderState(Q0(), getStickyViews(), stickyState);
        }
        return result;
    }

    @Override
    public final int u0(int dx, final f1 recycler, final m1_2 state) {
        final int result = super.u0(dx, recycler, state);
        if (Math.abs(result) > 0) {
            stickyHelper.updateHeaderState(Q0(), getStickyViews(), stickyState);
        }
        return result;
    }
}
