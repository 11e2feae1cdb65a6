/*
 * Holds software data, a guid and a title, in public fields, which exchange turns into a Software
 * while ignoring its arguments.
 */
package com.jaltetec.didgah.common.configuration.model;

import com.jaltetec.didgah.common.configuration.Software;

import app.util.ArgsCallback;

public class SoftwareModel implements ArgsCallback {
    public String guid;
    public String title;

    @Override
    public Software exchange(Object... args) {
        return new Software(this);
    }
}
