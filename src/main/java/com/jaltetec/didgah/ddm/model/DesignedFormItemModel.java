/*
 * Designed form item with numeric id, parent id, order and control.
 */
package com.jaltetec.didgah.ddm.model;

public class DesignedFormItemModel {
    public double id;
    public double parentId;
    public int orderIndex;
    public DesignedFormItemControlModel control;
}
