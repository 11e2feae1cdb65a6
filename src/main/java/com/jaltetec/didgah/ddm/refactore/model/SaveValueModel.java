/*
 * Rows to save for one layout; the constructor stores the given list reference itself, not a copy.
 */
package com.jaltetec.didgah.ddm.refactore.model;

import java.util.List;

public class SaveValueModel
{
    public String LayoutGuid;
    public List<RowModel> Rows;

    public SaveValueModel(String layoutGuid, List<RowModel> Rows)
    {
        LayoutGuid = layoutGuid;
        this.Rows = Rows;
    }
}
