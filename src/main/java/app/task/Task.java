/*
 * Holds one task row copied from a server TaskModel. Strings are taken as they are, the deadline
 * code becomes a DeadlineState, colour entries are converted through AppUtils.exchangeAll, and the
 * creation and deadline timestamps are parsed to milliseconds. Because it is Serializable, it can
 * travel in Intent extras back from the task form.
 */
package app.task;

import android.text.TextUtils;

import app.action.ListItem;
import app.util.AppUtils;

import com.jaltetec.didgah.bpms.task.model.TaskModel;

import java.io.Serializable;
import java.util.ArrayList;

public class Task implements ListItem, Serializable {

    public final String id;
    public final String instanceId;
    public final String businessKey;
    public final String name;

    public final String description;
    public final String process;

    public final String priorityTitle;
    public final String priorityColor;
    public final DeadlineState deadline;

    public final ArrayList colors;

    public final long createdOn;
    public final long deadlineDate;

    public final String entityGuid;
    public final String formGuid;
    public final boolean active;

    public final String ownerId;

    /**
     * These three flags stay mutable; assign and unassign results flip assigned on the form's copy
     * before it is returned.
     */
    public boolean starred;
    public boolean completed;
    public boolean assigned;
    public final boolean canUnassign;
    public final boolean alert;
    public final boolean viewed;

    public Task(TaskModel model) {
        this.id = model.Id;
        this.instanceId = model.InstanceId;
        this.name = model.Name;
        this.description = model.Description;
        this.viewed = model.Viewed;
        this.process = model.Process;

        this.priorityTitle = model.PriorityTitle;
        this.priorityColor = model.PriorityColor;
        this.alert = model.Alert;
        this.deadline = DeadlineState.get(model.Deadline);
        this.starred = model.Star;

        this.colors = AppUtils.exchangeAll(model.Colors);

        // The string argument labels this call site. createdOn later decides which day header the
        // task falls under.
        this.createdOn = AppUtils.parseDateTime(model.TaskCreatedOn, "TaskItem.Task():taskStartDate", false);
        this.deadlineDate = AppUtils.parseDateTime(model.DeadlineDate, "TaskItem.Task():deadlineDate", false);

        this.entityGuid = model.EntityGuid;
        this.formGuid = model.FormGuid;
        this.active = model.Active;

        this.completed = model.Completed;
        this.assigned = model.Assigned;
        this.canUnassign = model.CanUnAssign;
        this.businessKey = model.DDM2BusinessKey;
        this.ownerId = model.OwnerId;
    }

    @Override
    public final int compareTo(Object o) {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity is the server id alone; TextUtils.equals also counts two null ids as equal.
        return (obj instanceof Task) && TextUtils.equals(id, ((Task) obj).id);
    }

    @Override
    public final int getViewType() {
        // View type 3 tells task rows apart from DayHeader rows, which use 1.
        return 3;
    }
}
