/*
 * Holds the optional bounds that subclasses check against. The bounds are either given directly or
 * parsed from a ValidationModel's Min and Max settings, following the column data type and widget
 * type.
 */
package validation;

import com.jaltetec.didgah.ddm.refactore.model.RangeValidationSettingsModel;
import com.jaltetec.didgah.ddm.refactore.model.ValidationModel;

import app.lordario.ColumnDataType;
import app.lordario.WidgetType;

import app.holder.AppLogger;

import app.util.AppUtils;

import json.JsonConverter;

import java.text.ParseException;

/**
 * بازه مجاز
 */
public abstract class RangeValidator extends ValidationRule {

    /**
     * Null means no bound. Both stay null when the model has no setting or when parsing throws
     * before they are set.
     */
    public Double min;
    public Double max;

    public RangeValidator(Double min, Double max) {
        this.min = min;
        this.max = max;
    }

    public RangeValidator(ValidationModel validationModel, ColumnDataType columnDataType, WidgetType widgetType) {
        if (validationModel.Setting == null)
            return;

        try {
            String setting;
            // A setting that is not already a String is serialized to JSON first, so both forms go
            // through the same parse.
            if (validationModel.Setting instanceof String)
                setting = (String) validationModel.Setting;
            else
                setting = new JsonConverter().toJson(validationModel.Setting);

            RangeValidationSettingsModel rangeValidationSettings = new JsonConverter().fromJson(RangeValidationSettingsModel.class, setting);
            if (columnDataType == ColumnDataType.DATE_TIME) {
                if (widgetType == WidgetType.DATE_PICKER) {
                    // Multiplying by 1.0 widens the parsed long to double for the Double field.
                    min = rangeValidationSettings.Min != null ? AppUtils.parseDate(rangeValidationSettings.Min, "RangeValidation.min") * 1.0 : null;
                    max = rangeValidationSettings.Max != null ? AppUtils.parseDate(rangeValidationSettings.Max, "RangeValidation.max") * 1.0 : null;
                } else if (widgetType == WidgetType.TIME_PICKER) {
                    min = rangeValidationSettings.Min != null ? parseToTimeMin(rangeValidationSettings.Min, "RangeValidation.min") * 1.0 : null;
                    max = rangeValidationSettings.Max != null ? parseToTimeMin(rangeValidationSettings.Max, "RangeValidation.max") * 1.0 : null;
                } else {
                    min = rangeValidationSettings.Min != null ? AppUtils.parseDateTime(rangeValidationSettings.Min, "RangeValidation.min", true) * 1.0 : null;
                    max = rangeValidationSettings.Max != null ? AppUtils.parseDateTime(rangeValidationSettings.Max, "RangeValidation.max", false) * 1.0 : null;
                }
            } else {
                // A number that fails Double.parseDouble throws into the catch below; if only Max
                // fails, min keeps its parsed value and max stays null.
                min = rangeValidationSettings.Min != null ? Double.parseDouble(rangeValidationSettings.Min) : null;
                max = rangeValidationSettings.Max != null ? Double.parseDouble(rangeValidationSettings.Max) : null;
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Logs a parse failure under key and returns -1, so a bad time bound becomes -1.0 rather than
     * null.
     */
    private long parseToTimeMin(String time, String key) {
        try {
            return AppUtils.parseTimeToMinute(time);
        } catch (ParseException e) {
            AppLogger.getInstance().logException(key, e);
            return -1L;
        }
    }
}
