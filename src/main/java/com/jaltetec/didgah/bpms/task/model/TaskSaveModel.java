/*
 * Request holder with an id and form value changes to save.
 */
package com.jaltetec.didgah.bpms.task.model;

import com.jaltetec.didgah.ddm.refactore.model.SaveValueModel;

public class TaskSaveModel
{
    public String Id;
    public SaveValueModel SaveLayoutValueChanges;
}
