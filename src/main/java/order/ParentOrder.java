package order;

/**
 * A group of a layout: its position among the layout's groups (from 1) and its title. Items under
 * the group sort by value * 1000 plus their own index.
 */
public final class ParentOrder {

    /**
     * Example: the item at index 5 under group 2 sorts at 2 * 1000 + 5 = 2005.
     */
    public final Integer value;
    public final String label;

    public ParentOrder(int value, String label) {
        this.value = value;
        this.label = label;
    }
}
