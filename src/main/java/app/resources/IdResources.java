package app.resources;

/**
 * Integer ids of view ids. They keep the values pinned in res/values/public.xml.
 */
public abstract class IdResources {

    /**
     * Literal ids; each must equal its entry pinned in public.xml.
     */
    public static final int dialog_action_bottom_sheet__recycler_view_actions = 0x7f0b00d6;
    public static final int dialog_action_bottom_sheet__text_view_header = 0x7f0b00d7;
    public static final int fragment_voice_recorder__button_record = 0x7f0b0178;
    public static final int fragment_voice_recorder__chronometer = 0x7f0b0179;
    public static final int list_item_action__image_view_icon = 0x7f0b01b1;
    public static final int list_item_action__text_view_title = 0x7f0b01b2;
}
