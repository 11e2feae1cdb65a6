package app.res;

/**
 * Integer ids of menu resources. They keep the values pinned in res/values/public.xml.
 */
public abstract class FormAdapter {

    /**
     * Literal value; it must equal the entry pinned in public.xml.
     */
    public static final int fragment_changes_history = 0x7f100001;
}
