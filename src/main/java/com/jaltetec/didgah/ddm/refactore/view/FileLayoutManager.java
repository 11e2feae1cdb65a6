/*
 * A linear layout manager whose orientation comes from the given mode, never laid out in reverse,
 * and with auto-measure reported on for every mode so its list can wrap its content.
 */
package com.jaltetec.didgah.ddm.refactore.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class FileLayoutManager extends LinearLayoutManager {
    public final int mode;

    public FileLayoutManager(Context context, int i) {
        super(context, i, false);
        this.mode = i;
    }

    @Override
    public final boolean isAutoMeasureEnabled() {
        switch (this.mode) {
            case 0:
                return true;
            default:
                return true;
        }
    }
}
