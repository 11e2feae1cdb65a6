/*
 * A RelativeLayout usable from layout XML or from code through the three standard view
 * constructors. Measurement passes unchanged to RelativeLayout.onMeasure, so children are laid out
 * exactly as in a plain RelativeLayout.
 */
package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import ui.OnKeyboardVisibilityChangeListener;

public class KeyboardListenerRelativeLayout extends RelativeLayout
{
    private final Rect visibleFrame = new Rect();

    /**
     * The attribute-set forms are the ones the layout inflater calls; the one-argument form serves
     * creation in code.
     */
    public KeyboardListenerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public KeyboardListenerRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public KeyboardListenerRelativeLayout(Context context)
    {
        super(context);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnKeyboardVisibilityChangeListener(@Nullable OnKeyboardVisibilityChangeListener listener)
    {
    }
}
