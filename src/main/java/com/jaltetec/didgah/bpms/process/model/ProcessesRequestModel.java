/*
 * Request holder for a staff id, a name, and page index and size.
 */
package com.jaltetec.didgah.bpms.process.model;

public class ProcessesRequestModel
{
    public String StaffID;
    public String Name;
    public int PageIndex;
    public int PageSize;
}
