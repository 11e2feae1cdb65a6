package app.model;

import java.io.Serializable;

/**
 * One text label of a task.
 */
public final class TagItem implements Serializable {
    /**
     * Serializable with no serialVersionUID, so any field change alters the computed version.
     */
    public String title;
}
