/*
 * Holds the order position of one reference column.
 */
package com.jaltetec.didgah.ddm.refactore.model;

public class ReferenceColumnModel
{
    public int order;
}
