/*
 * Holds the identifiers of a start form: form, entity, start event, layout and business keys.
 */
package com.jaltetec.didgah.bpms.process.model;

public class StartFormModel
{
    public String FormGuid;
    public String EntityGuid;
    public String StartEventId;
    public String LayoutKey;
    public String BusinessKey;
    public String DDM2BusinessKey;
}
