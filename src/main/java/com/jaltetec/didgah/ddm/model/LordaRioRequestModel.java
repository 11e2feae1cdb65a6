/*
 * Request naming a layout key, entity guid and record guid.
 */
package com.jaltetec.didgah.ddm.model;

public class LordaRioRequestModel {


    public String LayoutKey;
    public String EntityGuid;

    public String RecordGuid;

}
