package com.jaltetec.didgah.didgahfile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws a text (the account's watermark) tiled across the view at an angle, faint enough to read
 * the document beneath it.
 */
public class WatermarkView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String text;

    public WatermarkView(Context context) {
        this(context, null);
    }

    public WatermarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 40 of 255 is about 16% opacity.
        paint.setColor(Color.argb(40, 128, 128, 128));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        // The watermark never takes touches meant for the document.
        setClickable(false);
        setFocusable(false);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A width of 0 means the view is not laid out yet.
        if (text == null || text.isEmpty() || getWidth() == 0) {
            return;
        }
        float textWidth = paint.measureText(text);
        // Example: text 200 px wide tiles every 300 px; 16sp at density 2 is 32 px, so rows are
        // 160 px apart.
        float stepX = textWidth * 1.5f;
        float stepY = paint.getTextSize() * 5;
        canvas.save();
        canvas.rotate(-30, getWidth() / 2f, getHeight() / 2f);
        // The rotated grid is larger than the view so the corners are covered too.
        float size = Math.max(getWidth(), getHeight()) * 1.5f;
        for (float y = -size / 2; y < getHeight() + size / 2; y += stepY) {
            for (float x = -size / 2; x < getWidth() + size / 2; x += stepX) {
                canvas.drawText(text, x, y, paint);
            }
        }
        canvas.restore();
    }
}
