/*
 * Identifies a widget by its numeric id.
 */
package com.jaltetec.didgah.ddm.refactore.model;

public class WidgetModel
{
    public int Id;
}
