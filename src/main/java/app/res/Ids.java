/*
 * Holds view ids as literal ints for the trial onboarding, release header and changes history
 * screens, so code can look views up without referring to R.id.
 */
package app.res;

/**
 * Integer ids of view ids. They keep the values pinned in res/values/public.xml.
 */
public abstract class Ids {

    /**
     * A literal only works while the built resources keep that number; with any other number,
     * findViewById returns null.
     */
    public static final int fragment_changes_history__custom_recycler_view_releases = 0x7f0b011f;
    public static final int fragment_trial_on_boarding__button_close = 0x7f0b0173;
    public static final int fragment_trial_on_boarding__button_register_trial = 0x7f0b0174;
    public static final int fragment_trial_on_boarding__footer = 0x7f0b0175;
    public static final int fragment_trial_on_boarding__recycler_view_features = 0x7f0b0176;
    public static final int fragment_trial_on_boarding__text_view_description = 0x7f0b0177;
    public static final int list_item_release_header__text_view_new_version_available = 0x7f0b01c3;
    public static final int list_item_release_header__text_view_release_date = 0x7f0b01c4;
    public static final int list_item_release_header__text_view_version_number = 0x7f0b01c5;
    public static final int menu_fragment_changes_history__item_get_new_version = 0x7f0b01fd;
}
