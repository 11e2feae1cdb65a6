/*
 * Holds layout ids as literal constants that must equal the values pinned in
 * res/values/public.xml. Nothing checks them at build time, so a mismatch shows up only when a
 * layout is inflated.
 */
package res;

/**
 * Integer ids of layout resources. They keep the values pinned in res/values/public.xml.
 */
public abstract class Layouts {

    public static final int activity_changes_history = 0x7f0e001c;
    public static final int activity_onboarding = 0x7f0e0021;
    public static final int activity_settings = 0x7f0e0025;
    public static final int activity_trial_onboarding = 0x7f0e0028;
    public static final int ddm_text_button = 0x7f0e0030;
    public static final int fragment_on_boarding = 0x7f0e0050;
    public static final int list_item_action_grid = 0x7f0e005b;
    public static final int list_item_action_list = 0x7f0e005c;
    public static final int list_item_on_boarding = 0x7f0e0063;
}
