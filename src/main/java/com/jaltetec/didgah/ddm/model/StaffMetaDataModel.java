/*
 * Staff metadata, holding only the staff guid.
 */
package com.jaltetec.didgah.ddm.model;

public class StaffMetaDataModel {
    public String Guid;
}
