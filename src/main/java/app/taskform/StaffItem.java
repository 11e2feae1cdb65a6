/*
 * Serializable staff entry holding a display name and a staff id.
 */
package app.taskform;

import java.io.Serializable;

public final class StaffItem implements Serializable {

  public String staffName;

  public String staffId;
}
