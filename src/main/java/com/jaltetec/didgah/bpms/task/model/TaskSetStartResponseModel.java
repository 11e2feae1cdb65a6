/*
 * Response holder carrying only the resulting star flag value.
 */
package com.jaltetec.didgah.bpms.task.model;

public class TaskSetStartResponseModel
{
    public boolean Star;
}
