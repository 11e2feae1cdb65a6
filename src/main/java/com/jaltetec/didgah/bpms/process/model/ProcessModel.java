/*
 * Process list entry that converts itself into a ProcessItem, copying id, key, name, description
 * and group one to one. exchange ignores its arguments.
 */
package com.jaltetec.didgah.bpms.process.model;

import app.callbacks.ProcessItem;
import app.util.ArgsCallback;

public class ProcessModel implements ArgsCallback
{
    public String Name;
    public String Group;
    public String Description;
    public String Id;
    public String ProcessKey;

    @Override
    public ProcessItem exchange(Object... args)
    {
        ProcessItem processItem = new ProcessItem();
        processItem.itemId = Id;
        processItem.processKey = ProcessKey;
        processItem.processName = Name;
        processItem.processDescription = Description;
        processItem.groupName = Group;

        return processItem;
    }
}
