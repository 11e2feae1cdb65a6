/*
 * Supplies the horizontal-axis geometry for a carousel driven by a CarouselLayoutManager: edge
 * rectangles are shifted, trimmed and clamped along x, and children are laid out over a
 * caller-given x span and then moved left or right onto a keyline. Its cross-axis limits are the
 * top padding and the height minus the bottom padding. The manager is read on each call, so
 * results follow its current size, padding and layout direction.
 */
package app.carousel;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class HorizontalOrientationHelper extends OrientationHelper
{
    public final CarouselLayoutManager carouselLayoutManager;


    public HorizontalOrientationHelper(CarouselLayoutManager carouselLayoutManager)
    {
        super(RecyclerView.HORIZONTAL);
        this.carouselLayoutManager = carouselLayoutManager;
    }


    @Override
    public void adjustEdges(RectF leftEdge, RectF rightEdge, RectF boundsRange)
    {
        // Runs when rightEdge straddles the bounds' left side: with bounds.left 10 and rightEdge
        // spanning 4 to 20, the bleed is 6, so both left sides move right by 6 and rightEdge
        // starts at 10.
        if (rightEdge.left < boundsRange.left && rightEdge.right > boundsRange.left)
        {
            float bleedOver = boundsRange.left - rightEdge.left;
            leftEdge.left += bleedOver;
            rightEdge.left += bleedOver;
        }

        if (rightEdge.right > boundsRange.right && rightEdge.left < boundsRange.right)
        {
            float bleedOver = rightEdge.right - boundsRange.right;
            // Right sides are pulled in by the overhang, but Math.max stops either one from
            // crossing its own left side, so a rect can shrink to zero width but never invert.
            leftEdge.right = Math.max(leftEdge.right - bleedOver, leftEdge.left);
            rightEdge.right = Math.max(rightEdge.right - bleedOver, rightEdge.left);
        }
    }


    @Override
    public void clampEdges(RectF leftEdge, RectF boundsRange, RectF rightEdge)
    {
        // Arguments come as left, bounds, right, which differs from adjustEdges. When the bounds
        // lie wholly before rightEdge, leftEdge.right is floored and moved one more pixel in (50.7
        // becomes 49), and left is capped so it stays no greater than right.
        if (boundsRange.right <= rightEdge.left)
        {
            leftEdge.right = (float) Math.floor(leftEdge.right) - 1f;
            leftEdge.left = Math.min(leftEdge.left, leftEdge.right);
        }
        if (boundsRange.left >= rightEdge.right)
        {
            // Mirror case: leftEdge.left is ceiled and moved one more pixel in (12.2 becomes 14),
            // and right is raised to left if it fell behind.
            leftEdge.left = (float) Math.ceil(leftEdge.left) + 1f;
            leftEdge.right = Math.max(leftEdge.left, leftEdge.right);
        }
    }


    @Override
    public RectF createBounds(float containerMainSize, float containerSecondarySize, float leftOrTopBoundsOffset, float rightOrBottomBoundsOffset)
    {
        return new RectF(rightOrBottomBoundsOffset, 0, containerSecondarySize - rightOrBottomBoundsOffset,
            containerMainSize);
    }


    @Override
    public int getAvailableStart()
    {
        return this.carouselLayoutManager.getHeight() - carouselLayoutManager.getPaddingBottom();
    }


    @Override
    public int getAvailableEnd()
    {
        return this.carouselLayoutManager.getWidth();
    }


    @Override
    public int getPaddingStart()
    {
        return 0;
    }


    @Override
    public int getPaddingEnd()
    {
        return carouselLayoutManager.getPaddingTop();
    }


    @Override
    public int getScrollStartOffset()
    {
        // In right-to-left layout the scroll origin is the full width rather than 0.
        return carouselLayoutManager.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? carouselLayoutManager.getWidth() : 0;
    }


    @Override
    public void offsetChild(View child, Rect itemBounds, float offsetRaw, float rightOrBottomKeyline)
    {
        // The int cast truncates toward zero: keyline 300, left 100 and offsetRaw 150.6 give 49.4,
        // so the child moves 49 px right.
        int offset = (int) (rightOrBottomKeyline - (itemBounds.left + offsetRaw));

        child.offsetLeftAndRight(offset);
    }


    @Override
    public void layoutChild(View child, int childStart, int childEnd)
    {
        // Vertical placement starts at the top padding, with height equal to measured height plus margins.
        // Only the horizontal span comes from the caller.
        int top = carouselLayoutManager.getPaddingTop();
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int childMeasuredHeight = carouselLayoutManager.getDecoratedMeasuredHeight(child);
        carouselLayoutManager.layoutDecoratedWithMargins(
            child,
            childStart,
            top,
            childEnd,
            top + params.topMargin + childMeasuredHeight + params.bottomMargin);
    }
}
