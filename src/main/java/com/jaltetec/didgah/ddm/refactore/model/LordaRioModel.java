/*
 * Bundles data models, layouts and one row in a single object.
 */
package com.jaltetec.didgah.ddm.refactore.model;

import java.util.List;

public class LordaRioModel
{
    public List<DataModelModel> DataModels;
    public List<LayoutModel> Layouts;
    public RowModel Row;
}
