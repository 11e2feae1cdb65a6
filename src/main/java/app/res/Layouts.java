package app.res;

/**
 * Integer ids of layout resources. They keep the values pinned in res/values/public.xml.
 */
public abstract class Layouts {

    /**
     * Literal ids; they point at these layouts only while public.xml pins the same values.
     */
    public static final int bottom_sheet_dialog_audio_player = 0x7f0e002a;
    public static final int fragment_changes_history = 0x7f0e0048;
    public static final int fragment_trial_on_boarding = 0x7f0e0057;
    public static final int list_item_release = 0x7f0e0065;
    public static final int list_item_release_header = 0x7f0e0066;
}
