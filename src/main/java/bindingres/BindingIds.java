package bindingres;

/**
 * Integer ids of view ids. They keep the values pinned in res/values/public.xml.
 */
public abstract class BindingIds {

    /**
     * This must stay equal to the value pinned in public.xml.
     */
    public static final int dataBinding = 0x7f0b00c0;
}
