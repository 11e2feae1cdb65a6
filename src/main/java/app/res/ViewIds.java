package app.res;

/**
 * Integer ids of view ids. They keep the values pinned in res/values/public.xml.
 */
public abstract class ViewIds {

    /**
     * Hard-coded to the public.xml values; each must equal its pinned entry.
     */
    public static final int bottom_sheet_dialog_audio_player__image_button_forward = 0x7f0b0087;
    public static final int bottom_sheet_dialog_audio_player__image_button_play = 0x7f0b0088;
    public static final int bottom_sheet_dialog_audio_player__image_button_rewind = 0x7f0b0089;
    public static final int bottom_sheet_dialog_audio_player__seekbar_player = 0x7f0b008a;
    public static final int bottom_sheet_dialog_audio_player__text_view_time = 0x7f0b008b;
}
