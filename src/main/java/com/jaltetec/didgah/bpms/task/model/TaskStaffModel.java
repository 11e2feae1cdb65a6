/*
 * Staff option that exchange turns into a StaffItem, with the id and a name taken from FullTitle.
 * DefaultStaff is not copied, and the arguments are ignored.
 */
package com.jaltetec.didgah.bpms.task.model;

import app.taskform.StaffItem;

import app.util.ArgsCallback;

public class TaskStaffModel implements ArgsCallback
{
    public String Id;
    public String FullTitle;
    public boolean DefaultStaff;

    @Override
    public StaffItem exchange(Object... args)
    {
        StaffItem staffItem = new StaffItem();
        staffItem.staffId = Id;
        staffItem.staffName = FullTitle;

        return staffItem;
    }
}
