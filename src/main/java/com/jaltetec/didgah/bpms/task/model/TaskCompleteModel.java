/*
 * Request holder with staff, task, instance, owner, business key, form and entity ids, plus the
 * form value changes to save.
 */
package com.jaltetec.didgah.bpms.task.model;

import com.jaltetec.didgah.ddm.refactore.model.SaveValueModel;

public class TaskCompleteModel
{
    public String StaffID;
    public String Id;
    public String InstanceId;
    public String OwnerId;
    public String BusinessKey;
    public String FormGuid;
    public String EntityGuid;
    public SaveValueModel SaveLayoutValueChanges;
}
