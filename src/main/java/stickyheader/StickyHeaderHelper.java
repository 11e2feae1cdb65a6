/*
 * Pins a copy of the current section's header over a RecyclerView. The header item view is moved
 * into the list's parent and shifted as the next header scrolls in. updateHeaderState finds the
 * header of the first visible position, attaches it when it changed and sets its offset. update
 * detaches the header and records a pending position. onGlobalLayout runs once, and it reapplies
 * the offset only when needsUpdate is set.
 */
package stickyheader;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.IdIds;

import java.util.List;
import java.util.Map;

/**
 * Pins the header of the section at the top of the list: a copy of that header row is drawn over
 * the list in the list's parent, and the next section's header pushes it up as it arrives.
 */
public final class StickyHeaderHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RecyclerView recyclerView;
    public View headerView;
    /**
     * -1 means no header is attached; detachHeader resets the field to it.
     */
    public int currentHeaderPosition = -1;
    public int pendingPosition = -1;
    public float pendingOffset = -1.0F;
    public int orientation = LinearLayoutManager.VERTICAL;
    /**
     * Read and cleared by onGlobalLayout to decide whether to redo the translation.
     */
    public boolean needsUpdate;
    /**
     * When false, the header stays in the layout but is INVISIBLE, so it keeps its size.
     */
    public boolean headerAttached = true;
    /**
     * -1 leaves the header view's own elevation untouched.
     */
    public float elevation = -1.0F;
    /**
     * Integer adapter positions of the header rows. findHeaderPosition assumes ascending order.
     */
    public List headerPositions;
    /**
     * Maps Integer adapter positions to header views now on screen. updateTranslation uses the
     * first entry past the current header in iteration order, so the map needs sorted keys to find
     * the nearest one.
     */
    public Map lastVisibleHeaders;

    public StickyHeaderHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public View getView() {
        return recyclerView;
    }

    /**
     * The last header position at or above position, or -1 when position is above every header.
     */
    public int findHeaderPosition(int position, Object unused) {
        int result = -1;
        if (headerPositions != null) {
            for (Object headerPosition : headerPositions) {
                // With headers [0, 5, 12] and position 7, the entries 0 and 5 pass and 12 fails,
                // so the result is 5. A position of 3 gives 0.
                if ((Integer) headerPosition <= position) {
                    result = (Integer) headerPosition;
                }
            }
        }
        return result;
    }

    public void updateHeaderState(int firstVisiblePosition, Map visibleHeaders, ViewRetriever retriever) {
        lastVisibleHeaders = visibleHeaders;
        // A negative first position, such as RecyclerView.NO_POSITION, skips the lookup and
        // detaches the header.
        int headerPosition = firstVisiblePosition < 0 ? -1 : findHeaderPosition(firstVisiblePosition, null);
        if (headerPosition == -1) {
            detachHeader();
            return;
        }
        if (headerPosition != currentHeaderPosition || headerView == null) {
            // The retriever must return a holder for the header position, whose itemView is then
            // moved out of the list.
            attachHeader(retriever.getViewHolderForPosition(headerPosition).itemView);
            currentHeaderPosition = headerPosition;
        }
        updateTranslation();
    }

    /**
     * Drops the pinned header so that the next layout pass builds it again for the given position.
     */
    public void update(int firstVisiblePosition, int offset) {
        detachHeader();
        pendingPosition = firstVisiblePosition;
        pendingOffset = offset;
    }

    private void attachHeader(View view) {
        if (headerView != view) {
            detachHeader();
            ViewGroup parent = (ViewGroup) recyclerView.getParent();
            // A view may have only one parent, so addView would throw if the view were not first
            // removed from the list.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // The fixed id lets other code find the pinned header inside the parent.
            view.setId(IdIds.header_view);
            // Added last, the header draws above the list at full width and its own height. The
            // FrameLayout params place it at the parent's top.
            parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            headerView = view;
        }
        if (elevation != -1.0F) {
            headerView.setElevation(elevation);
        }
        headerView.setVisibility(headerAttached ? View.VISIBLE : View.INVISIBLE);
    }

    private void detachHeader() {
        // Clearing currentHeaderPosition forces the next updateHeaderState to attach a header
        // again.
        if (headerView != null && headerView.getParent() != null) {
            ((ViewGroup) headerView.getParent()).removeView(headerView);
        }
        headerView = null;
        currentHeaderPosition = -1;
    }

    /**
     * The next section's header, when it reaches the pinned one, pushes the pinned one out.
     */
    private void updateTranslation() {
        if (headerView == null) {
            return;
        }
        // Stays 0 when no later header is on screen, so the pinned header rests in place.
        float offset = 0;
        if (lastVisibleHeaders != null) {
            for (Object entry : lastVisibleHeaders.entrySet()) {
                Map.Entry header = (Map.Entry) entry;
                if ((Integer) header.getKey() > currentHeaderPosition) {
                    View next = (View) header.getValue();
                    // If the next header's top is 30 and the pinned height is 50, min(0, -20)
                    // gives -20, which shifts the header up 20 px. A top of 80 gives 0.
                    offset = orientation == LinearLayoutManager.VERTICAL
                            ? Math.min(0, next.getTop() - headerView.getHeight())
                            : Math.min(0, next.getLeft() - headerView.getWidth());
                    break;
                }
            }
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            headerView.setTranslationY(offset);
        } else {
            headerView.setTranslationX(offset);
        }
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first so it fires for one layout pass only. It must be
        // registered again for the next one.
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (needsUpdate) {
            needsUpdate = false;
            updateTranslation();
        }
    }
}
