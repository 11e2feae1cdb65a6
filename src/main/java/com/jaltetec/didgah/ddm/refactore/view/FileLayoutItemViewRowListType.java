package com.jaltetec.didgah.ddm.refactore.view;

import com.jaltetec.didgah.ddm.refactore.model.RowModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// Gson type token for a list of rows
class FileLayoutItemViewRowListType extends TypeToken<List<RowModel>> {
    /**
     * Gson type token for a list of RowModel.
     */
    public FileLayoutItemViewRowListType() {
    }
}
