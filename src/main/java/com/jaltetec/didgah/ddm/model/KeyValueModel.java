/*
 * Pairs a key with an untyped value, and exchange turns the pair into a FormValue.
 */
package com.jaltetec.didgah.ddm.model;

import app.ddm.FormValue;

import app.util.ArgsCallback;

public class KeyValueModel implements ArgsCallback<FormValue> {

    public String Key;
    public Object Value;

    @Override
    public FormValue exchange(Object... params) {
        FormValue formValue = new FormValue();
        formValue.name = Key;
        formValue.value = Value;
        return formValue;
    }
}
