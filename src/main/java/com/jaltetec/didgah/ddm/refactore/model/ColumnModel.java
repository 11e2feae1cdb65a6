/*
 * Holds one column's description and converts it into a DdmColumn through exchange, which ignores
 * its arguments and returns null when the DdmColumn constructor throws FieldException.
 */
package com.jaltetec.didgah.ddm.refactore.model;

import app.lordario.DdmColumn;

import field.FieldException;

import app.util.ArgsCallback;

public class ColumnModel implements ArgsCallback
{
    public String Guid;
    public String Name;
    public String Label;
    public String Bookmark;
    public int DataType;
    public String Setting;

    @Override
    public DdmColumn exchange(Object... args)
    {
        try
        {
            return new DdmColumn(this);
        }
        catch (FieldException e)
        {
            return null;
        }
    }
}
