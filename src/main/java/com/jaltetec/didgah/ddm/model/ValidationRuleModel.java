/*
 * Validation rule reference; its Guid selects the rule class in LayoutItemValidationRuleModel.
 */
package com.jaltetec.didgah.ddm.model;

public class ValidationRuleModel {

    public String Guid;
    public String DisplayName;
}
