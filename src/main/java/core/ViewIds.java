package core;

/**
 * Integer ids of view ids. They keep the values pinned in res/values/public.xml.
 */
public abstract class ViewIds {

    /**
     * Must stay equal to the id pinned in public.xml for this item.
     */
    public static final int menu_navigation_drawer__item_changes_history = 0x7f0b0207;
}
