/*
 * Holds staff group data, an encID and a Title, in public fields, which exchange turns into a
 * StaffGroup while ignoring its arguments.
 */
package com.jaltetec.didgah.common.configuration.model;

import com.jaltetec.didgah.common.configuration.StaffGroup;

import app.util.ArgsCallback;

public class StaffGroupModel implements ArgsCallback {
    public String encID;
    public String Title;

    @Override
    public StaffGroup exchange(Object... args) {
        return new StaffGroup(this);
    }
}
