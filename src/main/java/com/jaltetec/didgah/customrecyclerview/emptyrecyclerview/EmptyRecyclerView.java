/*
 * Wraps a vertical list in a FrameLayout together with a centered empty-state text and an
 * indeterminate circular progress indicator, stacked in that order so later children draw on top.
 * The constructor reads the styled attributes first, so the empty text is known before
 * getEmptyView uses it. It then creates the list and both overlay views, storing them in fields
 * that updateEmptyState and setEmptyViewText rely on. updateEmptyState picks which of the list and
 * empty text is visible from the adapter's item count and whether the progress indicator is
 * showing.
 */
package com.jaltetec.didgah.customrecyclerview.emptyrecyclerview;

import app.action.IdIds;
import app.action.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import observer.AdapterObserver;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public class EmptyRecyclerView extends FrameLayout {

    public final ObservedRecyclerView recyclerView;
    /**
     * The field initializer runs right after super(), so the observer receives this before
     * recyclerView, emptyTextView and progressBar are assigned.
     */
    public final AdapterObserver adapterObserver = new AdapterObserver(0, this);
    /**
     * Defaults to true when the layout does not set the attribute.
     */
    public final boolean showProgress;
    public MaterialTextView emptyTextView;
    public String emptyViewText;
    public CircularProgressIndicator progressBar;

    public EmptyRecyclerView(Context context) {
        this(context, null);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attrs is null when the one-argument constructor is used, and default style attribute and
        // resource are both 0, so only XML and theme values count.
        TypedArray attributes = getContext().getTheme().obtainStyledAttributes(attrs, StyleableIds.EmptyRecyclerView, 0, 0);
        try {
            emptyViewText = attributes.getString(StyleableIds.EmptyRecyclerView_emptyViewText);
            showProgress = attributes.getBoolean(StyleableIds.EmptyRecyclerView_showProgress,true);
        } finally {
            attributes.recycle();
        }

        recyclerView = new ObservedRecyclerView(this, getContext(), 1);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setId(IdIds.empty_recycler_view__recycler_view);

        // Child order sets drawing order: the list at the bottom, then the empty text over it,
        // then the progress indicator on top.
        addView(recyclerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // getEmptyView assigns emptyTextView here; setEmptyViewText and updateEmptyState
        // dereference it, so this must run before either is used.
        addView(getEmptyView(), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(getProgressBar());

        int defaultWindowColor;
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's colorBackground and paints the container with it, falling back to
        // -1, which as a color int is opaque white, when no color is found.
        getContext().getTheme().resolveAttribute(android.R.attr.colorBackground, typedValue, true);
        TypedArray arr = getContext().obtainStyledAttributes(typedValue.data,
                new int[]{
                        android.R.attr.colorBackground
                });
        defaultWindowColor = arr.getColor(0, -1);
        arr.recycle();
        setBackgroundColor(defaultWindowColor);
    }

    // Shows the list only when it has items and no progress is shown, otherwise the empty text
    public static void updateEmptyState(EmptyRecyclerView view) {
        // A null adapter counts as empty. For example, 5 items with the indicator INVISIBLE shows
        // the list and hides the text, while 0 items with the indicator VISIBLE hides both, so
        // only the indicator shows.
        boolean isEmpty = view.recyclerView.getAdapter() == null || view.recyclerView.getAdapter().getItemCount() == 0;

        view.recyclerView.setVisibility(isEmpty || view.progressBar.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE);

        view.emptyTextView.setVisibility(isEmpty && !(view.progressBar.getVisibility() == VISIBLE) ? VISIBLE : INVISIBLE);
    }

    /**
     * Creates a new view and stores it in emptyTextView, so each call replaces the field. It
     * starts INVISIBLE until updateEmptyState runs, and being clickable it consumes touches aimed
     * at it.
     */
    private TextView getEmptyView() {
        emptyTextView = new MaterialTextView(getContext());
        emptyTextView.setId(IdIds.empty_recycler_view__empty_text_view);
        emptyTextView.setText(emptyViewText);
        emptyTextView.setGravity(Gravity.CENTER);
        emptyTextView.setVisibility(INVISIBLE);
        emptyTextView.setClickable(true);
        return emptyTextView;
    }

    /**
     * Stores the new indicator in progressBar, centered at wrap-content size and INVISIBLE.
     * Callers toggle its visibility, and updateEmptyState reads that visibility.
     */
    private CircularProgressIndicator getProgressBar() {
        progressBar =new CircularProgressIndicator(getContext());
        progressBar.setIndeterminate(true);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(layoutParams);
        progressBar.setVisibility(View.INVISIBLE);
        return progressBar;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Updates both the stored text and the live view, so it needs the constructor to have
     * finished.
     */
    public void setEmptyViewText(String emptyViewText) {
        this.emptyViewText = emptyViewText;
        emptyTextView.setText(emptyViewText);
    }
}
