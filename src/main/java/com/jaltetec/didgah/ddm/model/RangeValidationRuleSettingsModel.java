/*
 * Minimum and maximum bounds for a range rule, both held as strings.
 */
package com.jaltetec.didgah.ddm.model;

public class RangeValidationRuleSettingsModel {

    public String Min;
    public String Max;

}
