package com.jaltetec.didgah.chipsview;

/**
 * Integer ids of theme attributes. They come from the generated resource table.
 */
public abstract class AttrIds {

    /**
     * This is an attribute id, so resolve it against a theme to get the color.
     */
    public static final int colorAccent = com.jaltetec.didgah.bpms.R.attr.colorAccent;
}
