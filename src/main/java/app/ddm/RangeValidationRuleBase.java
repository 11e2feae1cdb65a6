/*
 * Reads optional numeric lower and upper bounds from a rule model's settings so that subclasses
 * can apply them.
 */
package app.ddm;

import com.jaltetec.didgah.ddm.model.LayoutItemValidationRuleModel;
import com.jaltetec.didgah.ddm.model.RangeValidationRuleSettingsModel;

import json.JsonConverter;

public abstract class RangeValidationRuleBase extends ValidationRule
{
    public Double minValue;
    public Double maxValue;

    /**
     * Leaves both bounds null, so a subclass built this way applies no limit.
     */
    public RangeValidationRuleBase()
    {
    }

    public RangeValidationRuleBase(LayoutItemValidationRuleModel ruleModel)
    {
        if (ruleModel.Settings != null)
        {
            try
            {
                // Settings may arrive as JSON text or as an object. An object is serialized first,
                // so both forms go through the same fromJson parse.
                String json = ruleModel.Settings instanceof String ? (String)ruleModel.Settings : new JsonConverter().toJson(ruleModel.Settings);
                RangeValidationRuleSettingsModel settings = (RangeValidationRuleSettingsModel)new JsonConverter().fromJson(RangeValidationRuleSettingsModel.class, json);

                // Any exception is swallowed. minValue is assigned before maxValue, so Min "2"
                // with Max "x" leaves minValue 2.0 and maxValue null.
                minValue = settings.Min != null ? Double.parseDouble(settings.Min) : null;
                maxValue = settings.Max != null ? Double.parseDouble(settings.Max) : null;
            }
            catch (Exception ignored)
            {
            }
        }
    }
}
