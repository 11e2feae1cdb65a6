/*
 * Items in the adapter list, each reporting the view type that selects its row layout.
 */
package app.action;

public interface ListItem extends Comparable {
    int getViewType();
}
