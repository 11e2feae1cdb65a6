/*
 * Plain request holder pairing a process key with a staff id.
 */
package com.jaltetec.didgah.bpms.process.model;

public class ProcessValidateRequestModel
{
    public String ProcessKey;
    public String StaffID;
}
