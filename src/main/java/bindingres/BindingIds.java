package bindingres;

/**
 * Integer ids of view ids. Numbered ones keep the values pinned in res/values/public.xml;
 * the rest come from the generated resource table.
 */
public abstract class BindingIds {

    public static final int dataBinding = 0x7f0b00c0;
}
