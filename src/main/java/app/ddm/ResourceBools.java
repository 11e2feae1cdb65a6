package app.ddm;

/**
 * Integer ids of boolean resources. Numbered ones keep the values pinned in res/values/public.xml;
 * the rest come from the generated resource table.
 */
public abstract class ResourceBools {

    public static final int locale_is_rtl = 0x7f05000a;
}
