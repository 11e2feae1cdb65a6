/*
 * Gives an item the title that ButtonFilterField shows on its button and in its choice list.
 */
package ddm.field2;

public interface TitledItem {
    String getTitle();
}
