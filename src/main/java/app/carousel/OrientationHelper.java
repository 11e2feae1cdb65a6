/*
 * Abstract base for per-axis carousel geometry; each subclass passes a RecyclerView orientation
 * constant, kept in orientation, and answers edge, bounds, span, offset and layout queries for its
 * own axis.
 */
package app.carousel;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public abstract class OrientationHelper
{
    public final int orientation;


    public OrientationHelper(int orientation)
    {
        this.orientation = orientation;
    }


    public abstract void adjustEdges(RectF kidLeftEdge, RectF kidRightEdge, RectF childBounds);


    /**
     * Takes its rects as left, bounds, right, a different order from adjustEdges.
     */
    public abstract void clampEdges(RectF kidLeftEdge, RectF childBounds, RectF kidRightEdge);


    public abstract RectF createBounds(float containerMainSize, float containerSecondarySize, float leftOrTopBoundsOffset, float rightOrBottomBoundsOffset);


    public abstract int getAvailableStart();


    public abstract int getAvailableEnd();


    public abstract int getPaddingStart();


    public abstract int getPaddingEnd();


    public abstract int getScrollStartOffset();


    public abstract void offsetChild(View child, Rect itemBounds, float offsetRaw, float rightOrBottomKeyline);


    public abstract void layoutChild(View child, int childStart, int childEnd);
}
