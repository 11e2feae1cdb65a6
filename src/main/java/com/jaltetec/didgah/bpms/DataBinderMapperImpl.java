/*
 * Data-binding mapper for this module that adds no layouts of its own and lists the two mappers
 * that a() returns.
 */
package com.jaltetec.didgah.bpms;

import android.util.SparseIntArray;
import android.view.View;

import b1.b_2;
import b1.g_2;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends b_2 {
    public static final SparseIntArray layoutIds = new SparseIntArray(0);

    @Override
    public final List<b_2> a() {
        List<b_2> result = new ArrayList(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.jaltetec.didgah.common.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final g_2 b(int layoutId, View view) {
        // With layoutIds empty, get returns 0 for any id, so this check does not throw and b
        // returns null.
        if (layoutIds.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
}
