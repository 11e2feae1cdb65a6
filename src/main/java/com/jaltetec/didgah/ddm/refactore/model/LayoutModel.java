/*
 * Describes one layout bound to a data model GUID, listing its layout items and the validations
 * tied to them.
 */
package com.jaltetec.didgah.ddm.refactore.model;

import java.util.List;

public class LayoutModel
{
    public String Guid;
    public String Label;
    public int Type;
    public String Key;
    public String DefineLayoutGuid;
    public int PlatformType;
    public String DataModelGuid;
    public List<LayoutItemModel> Items;
    public List<ValidationModel> Validations;
}
