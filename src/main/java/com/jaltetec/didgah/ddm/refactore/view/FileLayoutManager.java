package com.jaltetec.didgah.ddm.refactore.view;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class FileLayoutManager extends LinearLayoutManager {
    public final int mode;

    public FileLayoutManager(int i) {
        this.mode = i;
    }

    @Override
    public final boolean f() {
        switch (this.mode) {
            case 0:
                return true;
            default:
                return true;
        }
    }
}
