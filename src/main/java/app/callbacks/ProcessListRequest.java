package app.callbacks;

/**
 * Paging and search state of the process list: the staff the list is for, the searched name and
 * the page to load next.
 */
public final class ProcessListRequest {
    public final String staffId;
    public String name;
    public int pageIndex;

    public ProcessListRequest(String staffId, int pageIndex) {
        this.staffId = staffId;
        this.pageIndex = pageIndex;
    }
}
