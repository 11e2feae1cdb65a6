package app.res;

/**
 * Integer ids of menu resources. Numbered ones keep the values pinned in res/values/public.xml;
 * the rest come from the generated resource table.
 */
public abstract class FormAdapter {

    public static final int fragment_changes_history = 0x7f100001;
}
