/*
 * A floating action button that reads three custom XML attributes (column count, header text and a
 * full-height-row flag) and builds an ActionBottomSheetFragment configured from them. Only the
 * constructors that receive an AttributeSet build the fragment. After the context-only constructor
 * the fragment field stays null.
 */
package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import res.Styleables;

import app.ui.component.ActionBottomSheetFragment;

public class ActionBottomSheetFab extends FloatingActionButton {

    /** The sheet that the XML attributes configure. */
    public ActionBottomSheetFragment fragment;

    public ActionBottomSheetFab(Context context) {
        super(context);
    }

    public ActionBottomSheetFab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyAttributes(attrs);
    }

    public ActionBottomSheetFab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.applyAttributes(attrs);
    }

    @Override
    public void setOnClickListener(final View.OnClickListener l) {
    }

    public final void applyAttributes(AttributeSet attrs) {
        TypedArray values = getContext().obtainStyledAttributes(attrs, Styleables.ActionBottomSheetFab);
        // Column count defaults to 1 and the full-height-row flag to false when the attribute is
        // absent. The header text may be null.
        int columnCount = values.getInt(Styleables.ActionBottomSheetFab_column_count, 1);
        String headerText = values.getString(Styleables.ActionBottomSheetFab_header);
        boolean showFullHeightRow = values.getBoolean(Styleables.ActionBottomSheetFab_show_full_height_row, false);
        // Recycled as soon as the three values are read, since a TypedArray must not be used after
        // recycle.
        values.recycle();

        fragment = new ActionBottomSheetFragment();
        fragment.actions = null;
        fragment.columnCount = columnCount;
        fragment.headerText = headerText;
        fragment.updateHeader();
        fragment.hasHeader = showFullHeightRow;
    }
}
