package com.jaltetec.didgah.app.common;

/**
 * Integer ids of layout resources. They keep the values pinned in res/values/public.xml.
 */
public abstract class CommonLayoutIds {

    /**
     * These must stay equal to the ids pinned in public.xml for these layouts.
     */
    public static final int custom_spinner_deop_down_item = 0x7f0e002e;
    public static final int custom_spinner_item = 0x7f0e002f;
}
