/*
 * Required-validation setting: whether a value must be given.
 */
package com.jaltetec.didgah.ddm.refactore.model;

public class RequiredValidationSettingsModel
{
    public boolean Required;
}
