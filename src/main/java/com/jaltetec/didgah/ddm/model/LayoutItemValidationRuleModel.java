/*
 * Maps a validation rule reference and its loosely typed Settings to a concrete ValidationRule,
 * choosing the rule class by matching the reference's GUID string. A missing reference, an empty
 * GUID or an unmatched GUID returns null.
 */
package com.jaltetec.didgah.ddm.model;

import android.text.TextUtils;

import app.ddm.NumberRangeRule;
import app.ddm.RegexValidationRule;
import app.ddm.RequiredValidationRule;
import app.ddm.StringLengthValidationRule;
import app.ddm.ValidationRule;

import app.util.ArgsCallback;

import json.JsonConverter;

public class LayoutItemValidationRuleModel implements ArgsCallback<ValidationRule> {

    public ValidationRuleModel ValidationRule;
    /**
     * Typed as Object because it may arrive as a Boolean, a String or a parsed structure; each
     * branch below checks the type it accepts.
     */
    public Object Settings;

    public LayoutItemValidationRuleModel() {
    }

    @Override
    public ValidationRule exchange(Object... params) {

        if (ValidationRule == null || TextUtils.isEmpty(ValidationRule.Guid))
            return null;

        // Upper-casing first lets lower-case GUID text match the upper-case constants.
        switch (ValidationRule.Guid.toUpperCase()) {
            case "AF5257BF-EDEC-4110-A3D2-660303998229": {
                RequiredValidationRule requiredRule = new RequiredValidationRule();
                // A Boolean is used directly. A String goes through parseBoolean, so "TRUE" gives
                // true and any other text gives false. Any other type leaves required at its
                // default.
                if (Settings instanceof Boolean) {
                    requiredRule.required = (Boolean) Settings;
                } else if (Settings instanceof String) {
                    try {
                        requiredRule.required = Boolean.parseBoolean((String) Settings);
                    } catch (Exception ignored) {
                    }
                }
                return requiredRule;
            }
            case "3A488495-E9FC-4D7A-A280-13D08F790F67":
                // These rules receive this model and read Settings themselves; the two range cases
                // differ only by the 1 or 0 passed.
                return new StringLengthValidationRule(this);
            case "F637EE96-366B-4709-AE3B-5854308790CE":
                return new NumberRangeRule(this, 1);
            case "2FEC1380-1446-4E1E-8267-CF926D30762F":
                return new NumberRangeRule(this, 0);
            case "905DD7F8-4B1F-4BB1-9922-E180C962F9F1": {
                RegexValidationRule regexRule = new RegexValidationRule();
                if (Settings != null) {
                    try {
                        // Non-string settings are serialized to JSON and parsed back into the
                        // settings model. Any failure leaves pattern unset, but the rule is still
                        // returned.
                        String json = Settings instanceof String ? (String) Settings : new JsonConverter().toJson(Settings);
                        RegexValidationRuleSettingsModel settingsModel = (RegexValidationRuleSettingsModel) new JsonConverter()
                                .fromJson(RegexValidationRuleSettingsModel.class, json);
                        regexRule.pattern = settingsModel.Pattern;
                    } catch (Exception ignored) {
                    }
                }
                return regexRule;
            }
        }
        return null;
    }
}
