/*
 * Request carrying a file GUID and the GUID of its reference type.
 */
package com.jaltetec.didgah.ddm.refactore.model;

public class FileTokenRequestModel
{
    public String ReferenceTypeGuid;
    public String FileGuid;
}
