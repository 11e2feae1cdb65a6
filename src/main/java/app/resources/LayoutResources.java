package app.resources;

/**
 * Integer ids of layout resources. They keep the values pinned in res/values/public.xml.
 */
public abstract class LayoutResources {

    /**
     * Literal ids; they must equal the public.xml entries.
     */
    public static final int dialog_action_bottom_sheet = 0x7f0e0040;
    public static final int fragment_voice_recorder = 0x7f0e0058;
}
