/*
 * Serializable row with a primary key, its column values as key-value pairs and a state code from
 * the ROW_STATE constants; exchange ignores its arguments and wraps the row in a new RowItem.
 */
package com.jaltetec.didgah.ddm.refactore.model;

import row.RowItem;

import java.io.Serializable;
import java.util.List;

import app.util.ArgsCallback;

public class RowModel implements ArgsCallback, Serializable
{
    public static final int ROW_STATE_ADDED = 1;
    public static final int ROW_STATE_MODIFIED = 2;
    public static final int ROW_STATE_DELETED = 3;
    public static final int ROW_STATE_PHYSICAL_DELETED = 4;
    public static final int ROW_STATE_UNCHANGED = 5;

    public String PrimaryKey;
    public List<KeyValueModel> KeyValues;
    /**
     * Starts at 5, ROW_STATE_UNCHANGED.
     */
    public int State = 5;

    @Override
    public RowItem exchange(Object... args)
    {
        return new RowItem(this);
    }

}
