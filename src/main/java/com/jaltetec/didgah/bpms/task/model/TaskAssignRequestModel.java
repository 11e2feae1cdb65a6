/*
 * Request holder pairing a staff id with an item id.
 */
package com.jaltetec.didgah.bpms.task.model;

public class TaskAssignRequestModel
{
    public String StaffID;
    public String Id;
}
