package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import ui.OnKeyboardVisibilityChangeListener;

public class KeyboardListenerFrameLayout extends FrameLayout
{
    public final Rect visibleFrame = new Rect();

    public OnKeyboardVisibilityChangeListener listener;

    public KeyboardListenerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public KeyboardListenerFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public KeyboardListenerFrameLayout(Context context)
    {
        super(context);
    }

    /**
     * The keyboard check runs before the superclass measure on every measure pass, so the listener
     * can be called many times with the same state.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (listener != null)
        {
            Rect visibleFrameRect = visibleFrame;
            getWindowVisibleDisplayFrame(visibleFrameRect);
            // Height hidden below the visible frame, less the stable bottom inset (navigation bar);
            // with no such inset, for a 2000 px root and a frame bottom of 1300
            // px the difference is 700 and the keyboard counts as shown. A difference of zero or
            // less counts as hidden.
            int bottomInset = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                WindowInsets insets = getRootWindowInsets();
                if (insets != null)
                {
                    bottomInset = insets.getStableInsetBottom();
                }
            }
            int heightDiff = getRootView().getHeight() - (visibleFrameRect.bottom) - bottomInset;
            listener.onKeyboardVisibilityChange(heightDiff > 0, heightDiff);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Passing null stops the visibility callbacks.
     */
    public void setOnKeyboardVisibilityChangeListener(@Nullable OnKeyboardVisibilityChangeListener listener)
    {
        this.listener = listener;
    }
}
