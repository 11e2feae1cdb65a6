package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

/**
 * An {@link EditTextPreference} which sets in the summary
 * the text which user entered in the {@link android.app.Dialog}.
 */
@SuppressWarnings("unused")
public class EditTextSummaryPreference extends EditTextPreference
{
    public EditTextSummaryPreference(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public EditTextSummaryPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * The summary always mirrors the stored text, so it is empty until the user enters a value.
     */
    @Override
    public final CharSequence getSummary()
    {
        return getText();
    }
}
