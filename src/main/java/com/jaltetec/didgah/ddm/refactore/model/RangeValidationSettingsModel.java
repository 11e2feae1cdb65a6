/*
 * Range validation bounds, with the minimum and maximum kept as strings.
 */
package com.jaltetec.didgah.ddm.refactore.model;

public class RangeValidationSettingsModel
{
    public String Min;
    public String Max;
}
