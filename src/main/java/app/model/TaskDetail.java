package app.model;

import app.task.Task;

import com.jaltetec.didgah.bpms.task.model.TaskModel;

import java.util.ArrayList;

/**
 * A task with the fields only the detail screen shows. It stays a Task, so a star toggled on the
 * detail screen can be handed back to the list under key_updated_task.
 */
public class TaskDetail extends Task {
    public long processStartDate;
    public String starterStaff;
    public String lastInteractorStaff;
    public ArrayList labels;

    /**
     * Only the Task fields come from the model. The four detail fields keep their defaults until
     * they are set.
     */
    public TaskDetail(TaskModel model) {
        super(model);
    }
}
