/*
 * Edit text that sets its text direction to follow the locale in each of its three constructors,
 * right after the superclass has built it, so direction comes from the locale and not from the
 * content typed.
 */
package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit text of the form fields; text and hint follow the locale's direction.
 */
public class CustomEditText extends AppCompatEditText
{
    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setTextDirection(TEXT_DIRECTION_LOCALE);
    }

    public CustomEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setTextDirection(TEXT_DIRECTION_LOCALE);
    }

    public CustomEditText(Context context)
    {
        super(context);
        setTextDirection(TEXT_DIRECTION_LOCALE);
    }
}
