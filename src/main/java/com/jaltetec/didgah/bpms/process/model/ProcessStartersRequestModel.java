/*
 * Plain request holder with a process key and an id.
 */
package com.jaltetec.didgah.bpms.process.model;

public class ProcessStartersRequestModel
{
    public String ProcessKey;
    public String Id;
}
