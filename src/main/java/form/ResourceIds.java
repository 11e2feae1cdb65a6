package form;

/**
 * Integer ids of view ids. They keep the values pinned in res/values/public.xml.
 */
public abstract class ResourceIds {

    /**
     * These literals must equal the ids pinned in public.xml. Changing one there without changing
     * it here points at another view.
     */
    public static final int ddm_form_view_end_guideline = 0x7f0b00c9;
    public static final int ddm_form_view_start_guideline = 0x7f0b00ca;
}
