/*
 * Staff entry holding an id, a title and metadata.
 */
package com.jaltetec.didgah.ddm.model;

import app.ddm2.StaffChipItem;

import app.util.ArgsCallback;

/**
 * Staff entry converted into a StaffChipItem.
 */
public class StaffModel implements ArgsCallback<StaffChipItem> {
    public String Id;
    public String Title;
    public StaffMetaDataModel Metadata;

    public StaffModel() {
    }

    @Override
    public StaffChipItem exchange(Object... params) {
        return new StaffChipItem(this);
    }
}
