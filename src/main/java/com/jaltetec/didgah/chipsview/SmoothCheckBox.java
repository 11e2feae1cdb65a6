package com.jaltetec.didgah.chipsview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Round check box of the token picker rows: checking grows a filled circle and draws a tick,
 * unchecking shrinks it back to the outline. Rows toggle it, so it takes no clicks itself.
 */
public class SmoothCheckBox extends View {
    /**
     * Shared by all instances and not final. The shrink animation lasts two thirds of it, which is
     * 200 ms of 300 in integer arithmetic.
     */
    public static int ANIMATION_DURATION = 300;

    /**
     * The outer circle uses endColor (the theme accent) when checked and startColor otherwise. The
     * inner circle uses currentColor, which starts at baseColor.
     */
    public int currentColor;
    public int startColor;
    public int baseColor;
    public int endColor;
    /**
     * An animatedScale of 1 shows the full white inner circle (the unchecked look), and 0 hides it
     * entirely (the filled look).
     */
    public float animatedScale = 1.0f;
    /**
     * onDraw draws the tick only when both checked and drawTick are set.
     */
    public boolean drawTick;
    public boolean tickDrawing;
    public boolean checked;
    public float drawDistance;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path tickPath = new Path();

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue accent = new TypedValue();
        context.getTheme().resolveAttribute(AttrIds.colorAccent, accent, true);
        endColor = accent.data;
        baseColor = Color.WHITE;
        startColor = Color.LTGRAY;
        currentColor = baseColor;
        // Setting a click listener makes the view clickable, so setClickable(false) has to follow
        // it, or the box would take clicks.
        setOnClickListener(new NoOpClickListener());
        setClickable(false);
    }

    /**
     * Mixes color1 weighted by ratio with color2 weighted by 1 - ratio, channel by channel.
     */
    public static int blendColor(int color1, float ratio, int color2) {
        float inverse = 1.0f - ratio;
        // Each channel is truncated to an int. With ratio 0.25, red 200 and red 40 give 200*0.25 +
        // 40*0.75 = 80.
        return Color.argb((int) (Color.alpha(color1) * ratio + Color.alpha(color2) * inverse),
                (int) (Color.red(color1) * ratio + Color.red(color2) * inverse),
                (int) (Color.green(color1) * ratio + Color.green(color2) * inverse),
                (int) (Color.blue(color1) * ratio + Color.blue(color2) * inverse));
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Sets the state at once, without animation, as a row bind needs.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        drawTick = checked;
        tickDrawing = checked;
        // Checked hides the inner circle at once, and unchecked shows it at full size.
        animatedScale = checked ? 0.0f : 1.0f;
        currentColor = checked ? endColor : baseColor;
        invalidate();
    }

    public void toggle() {
        // Only the flag changes: there is no redraw and no animation until one is started or
        // setChecked is called.
        checked = !checked;
    }

    public void startCheckedAnimation() {
        // The inner circle shrinks over 200 ms while the color runs over 300 ms. The tick is
        // allowed after the full 300 ms.
        ValueAnimator scale = ValueAnimator.ofFloat(1.0f, 0.0f);
        scale.setDuration(ANIMATION_DURATION * 2 / 3);
        scale.addUpdateListener(new CheckBoxAnimatorListener(this, 1));
        scale.start();
        ValueAnimator color = ValueAnimator.ofFloat(0.0f, 1.0f);
        color.setDuration(ANIMATION_DURATION);
        color.addUpdateListener(new CheckBoxAnimatorListener(this, 2));
        color.start();
        // The tick is drawn once the circle is filled.
        postDelayed(new CheckBoxInvalidateRunnable(this, 1), ANIMATION_DURATION);
    }

    public void startUncheckedAnimation() {
        // The tick is hidden before any animation starts, so it never shows over a shrinking fill.
        drawTick = false;
        ValueAnimator scale = ValueAnimator.ofFloat(0.0f, 1.0f);
        scale.setDuration(ANIMATION_DURATION);
        scale.addUpdateListener(new CheckBoxAnimatorListener(this, 3));
        scale.start();
        ValueAnimator color = ValueAnimator.ofFloat(0.0f, 1.0f);
        color.setDuration(ANIMATION_DURATION);
        color.addUpdateListener(new CheckBoxAnimatorListener(this, 0));
        // This is set before the color animator starts, and onDraw then paints the unchecked outer
        // circle in the accent.
        startColor = endColor;
        color.start();
        post(new CheckBoxInvalidateRunnable(this, 0));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The radius comes from the smaller side so the circle fits. For example, 48 by 40 gives
        // radius 20, centered at (24, 20).
        float radius = Math.min(getWidth(), getHeight()) / 2.0f;
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        // The paint is shared with the tick's stroke, so fill style is set again on each draw.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checked ? endColor : startColor);
        canvas.drawCircle(cx, cy, radius, paint);
        // The inner circle shrinks to nothing as the box fills.
        paint.setColor(currentColor);
        // The inner circle leaves a ring of radius/8. With radius 20 it is 17.5 times
        // animatedScale.
        canvas.drawCircle(cx, cy, Math.max(0, radius - radius / 8) * animatedScale, paint);
        if (checked && drawTick) {
            tickPath.reset();
            // The tick's points scale with the radius. With radius 20 at (24, 20) they fall at
            // (14, 20), (21.5, 26.7) and (34, 13.3), with a stroke about 3.3 wide.
            tickPath.moveTo(cx - radius / 2, cy);
            tickPath.lineTo(cx - radius / 8, cy + radius / 3);
            tickPath.lineTo(cx + radius / 2, cy - radius / 3);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius / 6);
            paint.setColor(Color.WHITE);
            canvas.drawPath(tickPath, paint);
        }
    }
}
