/*
 * Item decoration that draws every entry of keylines as a line across the carousel, tinted between
 * magenta and blue by its focusFraction. The layout manager's T0() picks whether the line runs at
 * x = location from y's getPaddingEnd() to getAvailableStart(), or at y = location from y's
 * getPaddingStart() to getAvailableEnd().
 */
package app.carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import colors.ColorMixer;
import materialres.MaterialDimens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class KeylineDebugDecoration extends RecyclerView.ItemDecoration
{
    public List<Keyline> keylines;
    public final Paint   paint;


    public KeylineDebugDecoration()
    {
        // Starts as an empty unmodifiable list, so keylines must be changed by assigning a new
        // list rather than by adding to it.
        keylines = Collections.unmodifiableList(new ArrayList<Keyline>());
        paint = new Paint();
        paint.setStrokeWidth(5f);
        paint.setColor(Color.MAGENTA);
    }


    @Override
    public void h(Canvas canvas, RecyclerView parent)
    {
        // Width is read from resources on each draw, replacing the 5 set in the constructor.
        float debugKeylineWidth = parent.getResources().getDimension(MaterialDimens.m3_carousel_debug_keyline_width);
        paint.setStrokeWidth(debugKeylineWidth);

        for (Keyline keyline : keylines)
        {
            paint.setColor(ColorMixer.blend(Color.MAGENTA, keyline.focusFraction, Color.BLUE));

            if (((CarouselLayoutManager) parent.getLayoutManager()).T0())
            {
                canvas.drawLine(
                    keyline.location,
                    ((CarouselLayoutManager) parent.getLayoutManager()).y.getPaddingEnd(),
                    keyline.location,
                    ((CarouselLayoutManager) parent.getLayoutManager()).y.getAvailableStart(),
                    paint);
            }
            else
            {
                canvas.drawLine(
                    ((CarouselLayoutManager) parent.getLayoutManager()).y.getPaddingStart(),
                    keyline.location,
                    ((CarouselLayoutManager) parent.getLayoutManager()).y.getAvailableEnd(),
                    keyline.location,
                    paint);
            }
        }
    }
}
