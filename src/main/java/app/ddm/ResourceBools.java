package app.ddm;

/**
 * Integer ids of boolean resources. They keep the values pinned in res/values/public.xml.
 */
public abstract class ResourceBools {

    /**
     * A fixed literal, so it must stay equal to the id pinned in public.xml.
     */
    public static final int locale_is_rtl = 0x7f05000a;
}
