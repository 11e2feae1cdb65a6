package app.ddm;

/**
 * Integer ids of dimension resources. They come from the generated resource table.
 */
public abstract class DimenIds {

    public static final int ddm_field_set_divider_height = com.jaltetec.didgah.bpms.R.dimen.ddm_field_set_divider_height;
    public static final int ddm_layout_item_general_margin_horizontal = com.jaltetec.didgah.bpms.R.dimen.ddm_layout_item_general_margin_horizontal;
    public static final int ddm_layout_item_general_margin_vertical = com.jaltetec.didgah.bpms.R.dimen.ddm_layout_item_general_margin_vertical;
    public static final int ddm_layout_item_general_min_height = com.jaltetec.didgah.bpms.R.dimen.ddm_layout_item_general_min_height;
    public static final int ddm_layout_item_label_max_width = com.jaltetec.didgah.bpms.R.dimen.ddm_layout_item_label_max_width;
}
