/*
 * Replaces a run of text with a rendered View, so a chip can sit inline in the text. getSize
 * measures the view with width at most maxWidth and free height and lays it out. It widens the
 * line's font metrics when the view is taller than the text and returns the view's width. draw
 * measures again and paints the view at x, centred vertically in the line.
 */
package com.jaltetec.didgah.chipsview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.view.ViewGroup;

/**
 * A span class to set inline views
 */
public abstract class ViewSpan extends ReplacementSpan {

    /**
     * The constructor subtracts chips_extra_padding from it: 300 passed with a padding of 20 gives
     * 280.
     */
    public final int maxWidth;
    public final View view;

    /*maxWidth is reduced by the chips extra padding*/
    public ViewSpan(int maxWidth, View view) {
        int chipsExtraPadding = view.getContext().getResources().getDimensionPixelSize(DimenIds.chips_extra_padding);
        this.maxWidth = maxWidth - chipsExtraPadding;
        this.view = view;
        // WRAP_CONTENT lets the view size itself to its content under the AT_MOST width.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int width = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST);
        int heightHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, heightHeight);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        canvas.save();
        // Centring: gap = (line height - view height) / 2, and the view is drawn at bottom - view
        // height - gap. Example: top 0, bottom 60, view 40 gives a gap of 10 and an offset of 60 -
        // 40 - 10 = 10.
        int translateY = (bottom - top - view.getBottom()) / 2;
        canvas.translate(x, bottom - view.getBottom() - translateY);
        view.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        int width = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST);
        int heightHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, heightHeight);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        if (fm != null) {
            // The extra height is split with the odd pixel below. Example: view 41 and text 30
            // give 11, so ascent and top move up 5 and descent and bottom move down 6.
            int height = view.getMeasuredHeight() - (fm.descent - fm.ascent);
            if (height > 0) {
                int topBottomAdd = height / 2;
                fm.descent += height - topBottomAdd;
                fm.ascent -= topBottomAdd;
                fm.bottom += height - topBottomAdd;
                fm.top -= topBottomAdd;
            }
        }
        // After layout at 0, the right edge equals the measured width.
        return view.getRight();
    }
}
