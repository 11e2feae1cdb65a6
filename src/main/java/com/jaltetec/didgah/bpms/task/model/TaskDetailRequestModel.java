/*
 * Request holder with an id and a staff id.
 */
package com.jaltetec.didgah.bpms.task.model;

public class TaskDetailRequestModel
{
    public String Id;
    public String StaffID;
}
