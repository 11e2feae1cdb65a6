package app.res;

/**
 * Integer ids of string resources. They come from the generated resource table.
 */
public abstract class Strings {

    /**
     * Read from R.string, so a regenerated resource table needs no change here.
     */
    public static final int fragment_trial_on_boarding__description_trial_not_registered = com.jaltetec.didgah.bpms.R.string.fragment_trial_on_boarding__description_trial_not_registered;
    public static final int fragment_trial_on_boarding__description_trial_registered = com.jaltetec.didgah.bpms.R.string.fragment_trial_on_boarding__description_trial_registered;
}
