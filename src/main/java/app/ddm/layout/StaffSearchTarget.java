package app.ddm.layout;

/**
 * The staff control that a staff search started from it shows its answer in; StaffSearchTask holds
 * it while the request runs.
 */
public final class StaffSearchTarget {

    public final StaffControl target;

    /**
     * Fixed at construction, so a search's answer always goes to this one control.
     */
    public StaffSearchTarget(StaffControl target) {
        this.target = target;
    }
}
