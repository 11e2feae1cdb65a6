/*
 * Pairs a grid column name with its position in the column order.
 */
package com.jaltetec.didgah.ddm.model;

public class GridColumnOrderModel {

    public String name;
    public int index;

    public GridColumnOrderModel() {
    }
}
