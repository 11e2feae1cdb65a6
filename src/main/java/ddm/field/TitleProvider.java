/*
 * Supplies the display title for an item in a picker list.
 */
package ddm.field;

public interface TitleProvider {
    String getTitle();
}
