/*
 * Request holder with a description and an id.
 */
package com.jaltetec.didgah.bpms.task.model;

public class TaskUnAssignRequestModel
{
    public String Description;
    public String Id;
}
