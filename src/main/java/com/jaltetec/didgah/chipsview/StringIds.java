package com.jaltetec.didgah.chipsview;

/**
 * Integer ids of string resources. They come from the generated resource table.
 */
public abstract class StringIds {

    /**
     * Read from the bpms R class, so it follows that generated value.
     */
    public static final int fragment_select_token__list_empty_message = com.jaltetec.didgah.bpms.R.string.fragment_select_token__list_empty_message;
}
