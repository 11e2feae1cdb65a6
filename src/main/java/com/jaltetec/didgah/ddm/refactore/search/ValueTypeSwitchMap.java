/*
 * Lookup table from ColumnDataType ordinal to a fixed case number, filled once in the static
 * initializer. The numbers are INTEGER 1, BIG_INTEGER 2, DECIMAL 3, STRING 4, BOOLEAN 5 and
 * DATE_TIME 6.
 */
package com.jaltetec.didgah.ddm.refactore.search;

import app.lordario.ColumnDataType;

public abstract class ValueTypeSwitchMap
{
    /**
     * Sized to ColumnDataType.values().length, so any constant not assigned below reads 0.
     * Indexing by ordinal keeps these numbers the same even if the enum's order changes.
     */
    public static final int[] $SwitchMap$com$jaltetec$didgah$app$lordario$ColumnDataType;

    static
    {
        $SwitchMap$com$jaltetec$didgah$app$lordario$ColumnDataType = new int[ColumnDataType.values().length];
        // Each assignment is wrapped separately, so a constant missing at runtime leaves only its
        // own slot at 0 and the others are still filled.
        try
        {
            $SwitchMap$com$jaltetec$didgah$app$lordario$ColumnDataType[ColumnDataType.BIG_INTEGER.ordinal()] = 2;
        }
        catch (NoSuchFieldError ignored) { }
        try
        {
            $SwitchMap$com$jaltetec$didgah$app$lordario$ColumnDataType[ColumnDataType.BOOLEAN.ordinal()] = 5;
        }
        catch (NoSuchFieldError ignored) { }
        try
        {
            $SwitchMap$com$jaltetec$didgah$app$lordario$ColumnDataType[ColumnDataType.DATE_TIME.ordinal()] = 6;
        }
        catch (NoSuchFieldError ignored) { }
        try
        {
            $SwitchMap$com$jaltetec$didgah$app$lordario$ColumnDataType[ColumnDataType.DECIMAL.ordinal()] = 3;
        }
        catch (NoSuchFieldError ignored) { }
        try
        {
            $SwitchMap$com$jaltetec$didgah$app$lordario$ColumnDataType[ColumnDataType.INTEGER.ordinal()] = 1;
        }
        catch (NoSuchFieldError ignored) { }
        try
        {
            $SwitchMap$com$jaltetec$didgah$app$lordario$ColumnDataType[ColumnDataType.STRING.ordinal()] = 4;
        }
        catch (NoSuchFieldError ignored) { }
    }
}
