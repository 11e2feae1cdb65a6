/*
 * Names the view ids of the trial close dialog, the trial onboarding screen and the voice recorder
 * screen as fixed integers.
 */
package m2;

/**
 * Integer ids of view ids. They keep the values pinned in res/values/public.xml.
 */
public abstract class Ids {

    /**
     * Each value must equal the one pinned for that id; a mismatch would make a lookup find
     * another view or none.
     */
    public static final int dialog_fragment__trial_close_confirm__check_box = 0x7f0b00dc;
    public static final int fragment_trial_on_boarding__button_close = 0x7f0b0173;
    public static final int fragment_trial_on_boarding__button_register_trial = 0x7f0b0174;
    public static final int fragment_trial_on_boarding__footer = 0x7f0b0175;
    public static final int fragment_trial_on_boarding__recycler_view_features = 0x7f0b0176;
    public static final int fragment_trial_on_boarding__text_view_description = 0x7f0b0177;
    public static final int fragment_voice_recorder__button_record = 0x7f0b0178;
    public static final int fragment_voice_recorder__chronometer = 0x7f0b0179;
}
