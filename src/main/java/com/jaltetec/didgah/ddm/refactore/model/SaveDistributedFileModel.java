/*
 * Describes a file, by token and name, to be saved against a reference, reference type and data
 * model.
 */
package com.jaltetec.didgah.ddm.refactore.model;

public class SaveDistributedFileModel
{
    public String ReferenceGuid;
    public String ReferenceTypeGuid;
    public String DataModelGuid;
    public String FileToken;
    public String FileName;
    public String ExtraData;
}
