/*
 * Serializable precision and scale pair; each field stays -1 unless assigned.
 */
package com.jaltetec.didgah.ddm.refactore.model;

import java.io.Serializable;

public class ColumnSettingModel implements Serializable
{
    public int Precision = -1;
    public int Scale = -1;
}
