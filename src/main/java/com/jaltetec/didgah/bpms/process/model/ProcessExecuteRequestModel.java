/*
 * Request body for executing a process: the process key, staff, business key and the form value
 * changes to save.
 */
package com.jaltetec.didgah.bpms.process.model;

import com.jaltetec.didgah.ddm.refactore.model.SaveValueModel;

public class ProcessExecuteRequestModel
{
    public String ProcessKey;
    public String StaffID;
    public String BusinessKey;
    public SaveValueModel SaveLayoutValueChanges;
}
