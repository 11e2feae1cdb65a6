/*
 * Holds encId and taskId; Serializable so it can be stored in fragment arguments.
 */
package app.taskdetail;

import java.io.Serializable;

public final class TaskDetailRequest implements Serializable {
    public String encId;
    public String taskId;
}
