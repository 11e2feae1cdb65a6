/*
 * One validation of a given type on a layout item, with untyped settings.
 */
package com.jaltetec.didgah.ddm.refactore.model;

public class ValidationModel
{
    public String Guid;
    public String LayoutItemGuid;
    public int Type;
    public Object Setting;
}
