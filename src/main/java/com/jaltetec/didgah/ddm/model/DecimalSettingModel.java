/*
 * Numeric precision and scale settings; each Integer stays null when absent.
 */
package com.jaltetec.didgah.ddm.model;

public class DecimalSettingModel {

    public Integer NumericPrecision;
    public Integer NumericScale;

}
