/*
 * Holds staff data, including whether this is the default staff, in public fields, which exchange
 * turns into a Staff while ignoring its arguments.
 */
package com.jaltetec.didgah.common.configuration.model;

import com.jaltetec.didgah.common.configuration.Staff;

import app.util.ArgsCallback;

public class StaffModel implements ArgsCallback {
    public String encId;
    public String title;
    public boolean isDefaultStaff;

    @Override
    public Staff exchange(Object... args) {
        return new Staff(this);
    }
}
