package com.jaltetec.didgah.ddm.refactore.view;

import app.callback.ListenerAdapter;
import app.lordario.LayoutItem;

/**
 * Editable text field that builds its own input controls (a button, a token list, pickers)
 * instead of the built-in edit text.
 */
public abstract class CustomInputLayoutItemView extends TextLayoutItemView {

    /**
     * Adds nothing to TextLayoutItemView; subclasses supply the input controls.
     */
    public CustomInputLayoutItemView(LayoutItem layoutItem, ListenerAdapter listener) {
        super(layoutItem, listener);
    }
}
