package m2;

/**
 * Integer ids of layout resources. They keep the values pinned in res/values/public.xml.
 */
public abstract class Layouts {

    /**
     * Compile-time constants copied into callers; change them only together with public.xml.
     */
    public static final int dialog_fragment__trial_close_confirm = 0x7f0e0042;
    public static final int fragment_trial_on_boarding = 0x7f0e0057;
    public static final int fragment_voice_recorder = 0x7f0e0058;
}
