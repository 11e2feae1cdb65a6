/*
 * Supplies the vertical-axis geometry for a carousel driven by a CarouselLayoutManager: edge
 * rectangles are trimmed and clamped along y, and children are laid out over a caller-given y span
 * at the left padding and then moved up or down onto a keyline. Its cross-axis limits are the left
 * padding and the width minus the right padding, and the scroll origin is 0 in either layout
 * direction.
 */
package app.carousel;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class VerticalOrientationHelper extends OrientationHelper
{
    public final CarouselLayoutManager carouselLayoutManager;


    public VerticalOrientationHelper(CarouselLayoutManager carouselLayoutManager)
    {
        super(RecyclerView.VERTICAL);
        this.carouselLayoutManager = carouselLayoutManager;
    }


    @Override
    public void adjustEdges(RectF leftEdge, RectF rightEdge, RectF boundsRange)
    {
        if (rightEdge.top < boundsRange.top && rightEdge.bottom > boundsRange.top)
        {
            float bleedOver = boundsRange.top - rightEdge.top;
            leftEdge.top += bleedOver;
            boundsRange.top += bleedOver;
        }

        if (rightEdge.bottom > boundsRange.bottom && rightEdge.top < boundsRange.bottom)
        {
            float bleedOver = rightEdge.bottom - boundsRange.bottom;
            // Bottoms are pulled up by the overhang, with Math.max keeping each at or below its
            // own top, so a rect can reach zero height but never invert.
            leftEdge.bottom = Math.max(leftEdge.bottom - bleedOver, leftEdge.top);
            rightEdge.bottom = Math.max(rightEdge.bottom - bleedOver, rightEdge.top);
        }
    }


    @Override
    public void clampEdges(RectF leftEdge, RectF boundsRange, RectF rightEdge)
    {
        // When the bounds lie wholly above rightEdge, leftEdge.bottom is floored and raised one
        // more pixel (80.4 becomes 79), and top is capped so it stays no greater than bottom.
        if (boundsRange.bottom <= rightEdge.top)
        {
            leftEdge.bottom = (float) Math.floor(leftEdge.bottom) - 1f;
            leftEdge.top = Math.min(leftEdge.top, leftEdge.bottom);
        }
        if (boundsRange.top >= rightEdge.bottom)
        {
            // Mirror case for bounds wholly below rightEdge: top is ceiled plus one (12.2 becomes
            // 14), and bottom is raised to top if it fell behind.
            leftEdge.top = (float) Math.ceil(leftEdge.top) + 1f;
            leftEdge.bottom = Math.max(leftEdge.top, leftEdge.bottom);
        }
    }


    @Override
    public RectF createBounds(float containerMainSize, float containerSecondarySize, float leftOrTopBoundsOffset, float rightOrBottomBoundsOffset)
    {
        // Spans the full secondary size across and insets the main axis by leftOrTopBoundsOffset
        // at both ends.
        return new RectF(0, leftOrTopBoundsOffset, containerSecondarySize,
            containerMainSize - leftOrTopBoundsOffset);
    }


    @Override
    public int getAvailableStart()
    {
        return this.carouselLayoutManager.getHeight();
    }


    @Override
    public int getAvailableEnd()
    {
        return this.carouselLayoutManager.getWidth() - carouselLayoutManager.getPaddingRight();
    }


    @Override
    public int getPaddingStart()
    {
        return carouselLayoutManager.getPaddingLeft();
    }


    @Override
    public int getPaddingEnd()
    {
        return 0;
    }


    @Override
    public void layoutChild(View child, int childStart, int childEnd)
    {
        int paddingLeft = carouselLayoutManager.getPaddingLeft();
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int childMeasuredWidth = carouselLayoutManager.getDecoratedMeasuredWidth(child);
        // The right side is the left padding plus the horizontal margins and the decorated
        // measured width; only the vertical span comes from the caller.
        carouselLayoutManager.layoutDecoratedWithMargins(
            child,
            paddingLeft,
            childStart,
            paddingLeft + params.leftMargin + childMeasuredWidth + params.rightMargin,
            childEnd);
    }


    @Override
    public int getScrollStartOffset()
    {
        return 0;
    }


    @Override
    public void offsetChild(View child, Rect itemBounds, float offsetRaw, float rightOrBottomKeyline)
    {
        // The cast truncates: keyline 400, top 120 and offsetRaw 200.8 give 79.2, so the child
        // moves 79 px down.
        int offset = (int) (rightOrBottomKeyline -
            (itemBounds.top + offsetRaw));

        child.offsetTopAndBottom(offset);
    }
}
