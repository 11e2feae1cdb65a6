/*
 * Holds one int identifier, set in the static block, so it is not a constant expression.
 */
package com.jaltetec.didgah.chipsview;

public abstract class MenuIds {
    public static final int multi_select_token_menu;

    static {
        multi_select_token_menu = 2131755016;
    }
}
