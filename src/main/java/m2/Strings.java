package m2;

import app.resources.DialogStrings;

/**
 * Integer ids of string resources. They come from the generated resource table; the dialog ones
 * are those of {@link DialogStrings}.
 */
public abstract class Strings extends DialogStrings {

    /**
     * Being a subclass of DialogStrings, Strings also reaches the inherited ids; a field declared
     * here under an inherited name would hide the inherited one.
     */
    public static final int dialog_fragment_trial_close_confirm__button_positive = com.jaltetec.didgah.bpms.R.string.dialog_fragment_trial_close_confirm__button_positive;
    public static final int fragment_trial_on_boarding__description_trial_not_registered = com.jaltetec.didgah.bpms.R.string.fragment_trial_on_boarding__description_trial_not_registered;
    public static final int fragment_trial_on_boarding__description_trial_registered = com.jaltetec.didgah.bpms.R.string.fragment_trial_on_boarding__description_trial_registered;
}
