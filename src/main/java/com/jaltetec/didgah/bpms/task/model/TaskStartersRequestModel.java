/*
 * Request holder pairing an id with an instance id.
 */
package com.jaltetec.didgah.bpms.task.model;

public class TaskStartersRequestModel
{
    public String Id;
    public String InstanceId;
}
