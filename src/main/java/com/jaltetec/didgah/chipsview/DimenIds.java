package com.jaltetec.didgah.chipsview;

/**
 * Integer ids of dimension resources. They come from the generated resource table.
 */
public abstract class DimenIds {

    /**
     * These are ids, not sizes. Read them through Resources to get pixels for the screen's
     * density.
     */
    public static final int chips_extra_padding = com.jaltetec.didgah.bpms.R.dimen.chips_extra_padding;
    public static final int list_item_multi_select_token_divider_margin_margin = com.jaltetec.didgah.bpms.R.dimen.list_item_multi_select_token_divider_margin_margin;
    public static final int multi_select_button_padding_top = com.jaltetec.didgah.bpms.R.dimen.multi_select_button_padding_top;
}
