/*
 * Holds view ids as literal constants, not read from R. They must equal the ids pinned in
 * res/values/public.xml. A change there has to be copied here by hand, or findViewById with these
 * ids will miss the views.
 */
package res;

/**
 * Integer ids of view ids. They keep the values pinned in res/values/public.xml.
 */
public abstract class Ids {

    public static final int activity_changes_history__content = 0x7f0b0047;
    public static final int activity_on_boarding__fragment_container = 0x7f0b0057;
    public static final int activity_settings__content = 0x7f0b005c;
    public static final int activity_trial_on_boarding__fragment_container = 0x7f0b005f;
    public static final int ddm_form_view_end_guideline = 0x7f0b00c9;
    public static final int ddm_form_view_start_guideline = 0x7f0b00ca;
    public static final int list_item_grid__button_remove = 0x7f0b01b6;
    public static final int list_item_grid__ddm_form_view = 0x7f0b01b7;
    public static final int toolbar = 0x7f0b02f8;
}
