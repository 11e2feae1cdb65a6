/*
 * Holds string resource ids for a return button, errors of the camera, file picker, gallery and
 * voice recorder, a CKEditor tooltip and a progress title. Each one is copied from the R.string
 * field named the same. A same-named class lives in package res.
 */
package resources;

/**
 * Integer ids of string resources. They come from the generated resource table.
 */
public abstract class DialogStrings {

    public static final int dialog__negative_button_title_return = com.jaltetec.didgah.bpms.R.string.dialog__negative_button_title_return;
    /**
     * These three error messages share the wording of the media pickers, so a change in one
     * resource usually calls for the others.
     */
    public static final int error_cannot_open_camera = com.jaltetec.didgah.bpms.R.string.error_cannot_open_camera;
    public static final int error_cannot_open_file_picker = com.jaltetec.didgah.bpms.R.string.error_cannot_open_file_picker;
    public static final int error_cannot_open_gallery = com.jaltetec.didgah.bpms.R.string.error_cannot_open_gallery;
    public static final int fragment_ckeditor_dialog_tooltip_message = com.jaltetec.didgah.bpms.R.string.fragment_ckeditor_dialog_tooltip_message;
    public static final int fragment_voice_recorder__error_start_recorder_voice = com.jaltetec.didgah.bpms.R.string.fragment_voice_recorder__error_start_recorder_voice;
    public static final int progress_dialog_title = com.jaltetec.didgah.bpms.R.string.progress_dialog_title;
}
