/*
 * Control of a designed form item: code, type, data index and attributes.
 */
package com.jaltetec.didgah.ddm.model;

public class DesignedFormItemControlModel {
    public String Code;
    public int Type;
    public String DataIndex;
    public AttributesModel Attributes;
}
