/*
 * Serializable search criteria that TaskListFragment builds and hands to TasksCallback.
 */
package app.task;

import java.io.Serializable;

public final class TaskFilter implements Serializable {

    public String encId;
    public boolean favoritesOnly;
    public int pageNumber;
    public String searchText;
}
