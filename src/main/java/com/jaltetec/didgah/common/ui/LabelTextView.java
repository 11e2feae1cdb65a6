/*
 * A text view for labels. Each constructor sets the size from android:textSize and the colour from
 * android:textColor, falling back to a dimension resource and the theme's secondary text colour.
 * setHeight works on the layout params, and setText appends a left-to-right mark to non-empty
 * text.
 */
package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.jaltetec.didgah.common.R;

import app.util.AppUtils;

public class LabelTextView extends AppCompatTextView
{
    public LabelTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    public LabelTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public LabelTextView(Context context)
    {
        super(context);
        applyAttributes(null);
    }

    public final void applyAttributes(AttributeSet attrs)
    {
        // Fallback size in whole pixels, used when the XML sets no textSize.
        int defaultTextSize = getContext().getResources().getDimensionPixelOffset(R.dimen.content_text_view_default_text_size);

        // get size from attrs
        int textSize;
        int[] array = new int[]{android.R.attr.textSize};
        TypedArray a = getContext().obtainStyledAttributes(attrs, array);
        // The size is read in pixels, which is why setTextSize below uses COMPLEX_UNIT_PX.
        textSize = a.getDimensionPixelSize(0, defaultTextSize);
        a.recycle();

        // get color from attrs
        array = new int[]{android.R.attr.textColor};
        a = getContext().obtainStyledAttributes(attrs, array);
        // Presence is checked first, so an absent attribute falls through to the theme colour and
        // never to the Color.WHITE default below.
        boolean hasColor = a.hasValue(0);
        a.recycle();

        if (hasColor)
        {
            array = new int[]{android.R.attr.textColor};
            a = getContext().obtainStyledAttributes(attrs, array);
            setTextColor(a.getColor(0, Color.WHITE));
            a.recycle();
        }
        else
        {
            ColorStateList textColorSecondary = AppUtils.resolveColorStateList(getContext(), android.R.attr.textColorSecondary);
            // When no secondary colour resolves, the colour inherited from the superclass stays.
            if (textColorSecondary != null) setTextColor(textColorSecondary);
        }

        // set size
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    public void setHeight(int height)
    {
        // Requires existing layout params, so the view must already have a parent or have been
        // given params.
        ViewGroup.LayoutParams labelLayoutParams = getLayoutParams();
        labelLayoutParams.height = height;
        setLayoutParams(labelLayoutParams);
    }

    @Override
    public void setText(CharSequence text, BufferType type)
    {
        // U+200E, the left-to-right mark, ends non-empty text with a strong left-to-right
        // character; null or empty text is passed on unchanged.
        if (!TextUtils.isEmpty(text))
            text = text + "\u200E";
        super.setText(text, type);
    }
}
