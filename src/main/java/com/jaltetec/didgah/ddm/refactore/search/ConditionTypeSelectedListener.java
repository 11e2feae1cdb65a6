/*
 * Stores the position picked in the operator list into the fragment's selectedConditionTypeIndex,
 * so the fragment always holds the latest choice.
 */
package com.jaltetec.didgah.ddm.refactore.search;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the chosen operator of the condition being edited.
 */
public final class ConditionTypeSelectedListener implements AdapterView.OnItemSelectedListener {

    public final ConditionFragment fragment;

    public ConditionTypeSelectedListener(ConditionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectedConditionTypeIndex = position;
    }

    /**
     * A cleared selection keeps the previous index rather than resetting it.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
