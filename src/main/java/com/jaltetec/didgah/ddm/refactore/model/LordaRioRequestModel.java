/*
 * Request naming a layout GUID and a row's primary key.
 */
package com.jaltetec.didgah.ddm.refactore.model;

public class LordaRioRequestModel
{
    public String LayoutGuid;
    public String PrimaryKey;
}
