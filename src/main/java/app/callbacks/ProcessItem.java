/*
 * One process list entry. getViewType returns 3 for every item, compareTo ranks all items equal,
 * and being Serializable lets it travel as an Intent extra.
 */
package app.callbacks;

import app.action.ListItem;

import java.io.Serializable;

public final class ProcessItem implements ListItem, Serializable {

    public String itemId;
    public String processKey;
    public String processName;
    public String groupName;
    public String processDescription;

    @Override
    public final int getViewType() {
        return 3;
    }

    @Override
    public final int compareTo(Object o) {
        return 0;
    }

}
