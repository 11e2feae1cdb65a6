package app.model;

import java.io.Serializable;

/**
 * One colour label of a task, as "#RRGGBB".
 */
public final class ColorItem implements Serializable {
    /**
     * Serializable with no serialVersionUID, so any field change alters the computed version.
     */
    public String color;
}
