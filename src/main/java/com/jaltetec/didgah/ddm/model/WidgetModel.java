/*
 * Widget reference with an id and a default flag.
 */
package com.jaltetec.didgah.ddm.model;

import ddm.Widget;

import app.util.ArgsCallback;

public class WidgetModel implements ArgsCallback<Widget> {
    public String Id;
    public boolean IsDefault;

    @Override
    public Widget exchange(Object... params) {
        return new Widget();
    }
}
