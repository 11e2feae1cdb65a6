package com.jaltetec.didgah.app.common;

/**
 * Integer ids of layout resources. Numbered ones keep the values pinned in res/values/public.xml;
 * the rest come from the generated resource table.
 */
public abstract class CommonLayoutIds {

    public static final int custom_spinner_deop_down_item = 0x7f0e002e;
    public static final int custom_spinner_item = 0x7f0e002f;
}
