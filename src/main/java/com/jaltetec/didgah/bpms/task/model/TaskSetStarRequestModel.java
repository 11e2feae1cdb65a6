/*
 * Request holder with an id and the star flag to set.
 */
package com.jaltetec.didgah.bpms.task.model;

public class TaskSetStarRequestModel
{
    public String Id;
    public boolean Star;
}
