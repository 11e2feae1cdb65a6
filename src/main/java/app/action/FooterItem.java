/*
 * A list item of view type 0, which the adapter shows as an indeterminate progress row; compareTo
 * always returns 1.
 */
package app.action;

public final class FooterItem implements ListItem {

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int compareTo(Object obj) {
        return 1;
    }
}
