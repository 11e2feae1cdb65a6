/*
 * Request holder: staff id, name, page index, size, favorite flag.
 */
package com.jaltetec.didgah.bpms.task.model;

public class TasksRequestModel
{
    public String StaffID;
    public String Name;
    public int PageIndex;
    public int PageSize;
    public boolean Favorite;
}
