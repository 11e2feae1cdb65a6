/*
 * Pairs a layout with one row of values keyed by string.
 */
package com.jaltetec.didgah.ddm.refactore.model;

import java.util.Map;

public class LayoutValueModel
{
    public LayoutModel Layout;
    public Map<String, Object> Row;
}
