package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.jaltetec.didgah.common.R;

/**
 * A text shown in a few lines with a "more" toggle under it that shows the whole text, and
 * "less" to fold it again. The state (expanded, collapsedHeight) can be saved and restored by the
 * host; stateRestored tells that a restored state is in force.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener
{
    /**
     * Lines shown while collapsed.
     */
    public static final int COLLAPSED_LINES = 3;

    public final TextView contentView;
    public final TextView toggleView;
    public final String expandText;
    public final String collapseText;
    public final Drawable expandDrawable;
    public final Drawable collapseDrawable;
    public boolean expanded;
    public int collapsedHeight;
    public boolean stateRestored;

    public ExpandableTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        expandText = context.getString(R.string.expandable_text_view__expand);
        collapseText = context.getString(R.string.expandable_text_view__collapse);
        // Both are null, so the toggle shows text only; passing them below clears any compound
        // drawable.
        expandDrawable = null;
        collapseDrawable = null;
        contentView = new AppCompatTextView(context);
        contentView.setMaxLines(COLLAPSED_LINES);
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        toggleView = new AppCompatTextView(context);
        toggleView.setText(expandText);
        toggleView.setOnClickListener(this);
        // Hidden until setText has measured the text.
        toggleView.setVisibility(GONE);
        addView(toggleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text)
    {
        contentView.setText(text);
        // The toggle is offered only when the text needs more lines than the collapsed ones.
        contentView.post(() -> {
            // While expanded the toggle stays visible, so "less" is still reachable after the text
            // is replaced by a shorter one.
            toggleView.setVisibility(expanded || contentView.getLineCount() > COLLAPSED_LINES ? VISIBLE : GONE);
            // Reapplied because the new text may arrive while expanded.
            contentView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        });
    }

    public CharSequence getText()
    {
        return contentView.getText();
    }

    @Override
    public void onClick(View v)
    {
        // Only recorded when opening, so collapsedHeight keeps the folded height for the host to
        // restore.
        if (!expanded)
            collapsedHeight = getHeight();
        expanded = !expanded;
        contentView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        toggleView.setText(expanded ? collapseText : expandText);
        toggleView.setCompoundDrawablesWithIntrinsicBounds(expanded ? collapseDrawable : expandDrawable, null, null, null);
    }
}
