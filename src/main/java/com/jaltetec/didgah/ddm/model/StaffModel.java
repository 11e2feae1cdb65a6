package com.jaltetec.didgah.ddm.model;

import staff.StaffItem;

import app.util.ArgsCallback;

/**
 * Staff entry converted into a StaffItem.
 */
public class StaffModel implements ArgsCallback<StaffItem> {
    public String Id;
    public String Title;
    public StaffMetaDataModel Metadata;

    public StaffModel() {
    }

    @Override
    public StaffItem exchange(Object... params) {
        return new StaffItem(this);
    }
}
