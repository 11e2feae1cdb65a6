package app.ddm;

/**
 * Integer ids of dimension resources. They come from the generated resource table.
 */
public abstract class ResourceDimens {

    /**
     * Copied from the generated R class, so these follow the resource table and need no pinned id.
     */
    public static final int content_text_view_default_text_size = com.jaltetec.didgah.bpms.R.dimen.content_text_view_default_text_size;
    public static final int ddm_form_view_divider_height = com.jaltetec.didgah.bpms.R.dimen.ddm_form_view_divider_height;
    public static final int ddm_layout_item_general_margin_horizontal = com.jaltetec.didgah.bpms.R.dimen.ddm_layout_item_general_margin_horizontal;
}
