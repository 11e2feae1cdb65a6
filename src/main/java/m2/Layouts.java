package m2;

/**
 * Integer ids of layout resources. Numbered ones keep the values pinned in res/values/public.xml;
 * the rest come from the generated resource table.
 */
public abstract class Layouts {

    public static final int dialog_fragment__trial_close_confirm = 0x7f0e0042;
    public static final int fragment_trial_on_boarding = 0x7f0e0057;
    public static final int fragment_voice_recorder = 0x7f0e0058;
}
