/*
 * Text view whose constructors each call applyAttributes after super, so the size and, when the
 * XML gives none, the color it sets replace what the superclass applied.
 */
package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.jaltetec.didgah.common.R;

import app.util.AppUtils;

/**
 * Text view for content, such as a form field's value: default size content_text_view_default_text_size
 * and the theme's primary text color unless the attributes set them.
 */
public class ContentTextView extends AppCompatTextView
{
    public ContentTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    public ContentTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public ContentTextView(Context context)
    {
        super(context);
        applyAttributes(null);
    }

    public final void applyAttributes(AttributeSet attrs)
    {
        // Values come back at index 0 (size) and 1 (color), in array order; no default style is
        // passed here.
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize, android.R.attr.textColor});
        // Without a size in the attributes, the dimen resource is used, cut to whole pixels.
        int textSize = a.getDimensionPixelSize(0, getContext().getResources().getDimensionPixelOffset(R.dimen.content_text_view_default_text_size));
        boolean hasColor = a.hasValue(1);
        a.recycle();

        if (!hasColor)
        {
            ColorStateList textColorPrimary = AppUtils.resolveColorStateList(getContext(), android.R.attr.textColorPrimary);
            // If the theme resolves no textColorPrimary, the color set by the superclass stays.
            if (textColorPrimary != null) setTextColor(textColorPrimary);
        }
        // Both sources are already in pixels, so the size is not scaled again.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
}
