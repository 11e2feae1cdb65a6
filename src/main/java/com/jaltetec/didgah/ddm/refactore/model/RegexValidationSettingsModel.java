/*
 * Holds the regular expression for a regex validation rule.
 */
package com.jaltetec.didgah.ddm.refactore.model;

public class RegexValidationSettingsModel
{
    public String Regex;
}
