/*
 * Staff entry whose exchange ignores its arguments and builds a RowSaveRequest, placing the GUID
 * in primaryKey and the full title in keyValue.
 */
package com.jaltetec.didgah.ddm.refactore.model;

import app.lordario.RowSaveRequest;

import app.util.ArgsCallback;

public class DdmStaffModel implements ArgsCallback
{
    public String Guid;
    public String FullTitle;

    @Override
    public RowSaveRequest exchange(Object... args)
    {
        RowSaveRequest rowSaveRequest = new RowSaveRequest();
        rowSaveRequest.primaryKey = this.Guid;
        rowSaveRequest.keyValue = this.FullTitle;
        return rowSaveRequest;
    }
}
