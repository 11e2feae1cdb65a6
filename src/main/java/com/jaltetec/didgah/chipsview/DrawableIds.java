/*
 * Aliases a fixed set of drawable ids so the token views can name the chip icons through this
 * class instead of through the app's R class.
 */
package com.jaltetec.didgah.chipsview;

/**
 * Integer ids of drawable resources. They come from the generated resource table.
 */
public abstract class DrawableIds {

    public static final int ic_arrow_down_chips = com.jaltetec.didgah.bpms.R.drawable.ic_arrow_down_chips;
    public static final int ic_arrow_up_chips = com.jaltetec.didgah.bpms.R.drawable.ic_arrow_up_chips;
    public static final int ic_chips_view_back = com.jaltetec.didgah.bpms.R.drawable.ic_chips_view_back;
    public static final int ic_group_chips = com.jaltetec.didgah.bpms.R.drawable.ic_group_chips;
    public static final int ic_person_chips = com.jaltetec.didgah.bpms.R.drawable.ic_person_chips;
}
