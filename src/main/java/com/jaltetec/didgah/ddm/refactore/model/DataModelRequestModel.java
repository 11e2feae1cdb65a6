/*
 * Request model carrying only a data model GUID.
 */
package com.jaltetec.didgah.ddm.refactore.model;

public class DataModelRequestModel
{
    public String Guid;
}
