/*
 * Named int constants for the resource ids of views in the token-selection activity, its list
 * fragment, the fragment container with search view, tab layout and view pager, the list item, and
 * the multi-select menu. Being abstract with only static fields, it is used through its constants
 * and not instantiated directly.
 */
package com.jaltetec.didgah.chipsview;

/**
 * Integer ids of view ids. They keep the values pinned in res/values/public.xml.
 */
public abstract class ViewIds {

    /**
     * Names read as the layout name, two underscores, then the view's name.
     */
    public static final int activity_select_token__fragment_container = 0x7f0b005a;
    public static final int activity_select_token__toolbar = 0x7f0b005b;
    public static final int fragment_select_token__empty_text_view = 0x7f0b0143;
    public static final int fragment_select_token__list = 0x7f0b0144;
    public static final int fragment_select_token__list_container = 0x7f0b0145;
    public static final int fragment_select_token_container__search_view = 0x7f0b0146;
    public static final int fragment_select_token_container__search_view_container = 0x7f0b0147;
    public static final int fragment_select_token_container__tab_layout = 0x7f0b0148;
    public static final int fragment_select_token_container__view_pager = 0x7f0b0149;
    public static final int list_item_select_token__checkbox = 0x7f0b01c6;
    public static final int list_item_select_token__expand_collapse_indicator = 0x7f0b01c7;
    public static final int list_item_select_token__icon = 0x7f0b01c8;
    public static final int list_item_select_token__receiver_name = 0x7f0b01c9;
    public static final int menu_fragment_multi_select_token__item_done = 0x7f0b0201;
}
