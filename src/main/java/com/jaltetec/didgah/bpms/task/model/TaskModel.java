/*
 * Task record holding identifiers, display text, dates kept as strings, color and tag lists, a
 * deadline and dashboard type as ints, and status flags. exchange ignores its arguments and hands
 * the whole record to the Task constructor. Which of these fields reach the resulting Task is
 * therefore decided entirely by that constructor.
 */
package com.jaltetec.didgah.bpms.task.model;

import app.task.Task;

import java.util.List;

import app.util.ArgsCallback;

public class TaskModel implements ArgsCallback
{
    public String Id;
    public String Name;
    public String Description;
    public String ProcessStartDate;
    public String StarterStaffFullName;
    public String RecordGuid;
    public String PriorityColor;
    public String Group;
    public String InstanceId;
    public String ActivityId;
    public String LastIntractorStaffFullName;
    public List<ColorModel> Colors;
    public String FormGuid;
    public String BusinessKey;
    public String DDM2BusinessKey;
    public String LayoutKey;
    public String DeadlineDate;
    public String PriorityTitle;
    public List<TagModel> tags;
    public String OwnerId;
    public String EntityGuid;
    public String Process;
    public int Deadline;
    public int DashBoardType;
    public boolean CanUnAssign;
    public boolean Active;
    public boolean Assigned;
    public boolean Viewed;
    public boolean Alert;
    public boolean Completed;
    public boolean Star;
    public String TaskCreatedOn;

    @Override
    public Task exchange(Object... args)
    {
        return new Task(this);
    }
}
