/*
 * Regex rule settings parsed from JSON; the regex conversion reads only Pattern.
 */
package com.jaltetec.didgah.ddm.model;

public class RegexValidationRuleSettingsModel {

    public int Type;
    public String Pattern;
}
