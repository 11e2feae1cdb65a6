/*
 * Abstract base for a form layout item built from a layout model. It fixes identity and sort
 * position at construction and carries a label, hint, matched key-value and widget controller that
 * subclasses fill in. It also turns validation models into a list of validation rules. Subclasses
 * supply the relation guid and the view. applyValidations reads the widget and, for a
 * DdmLayoutItem, the column, so those must be set before it runs. The validators list is built
 * lazily and is shared by the explicit rules, the type-default rules added here, and anything
 * subclasses append after calling super.
 */
package app.lordario;

import android.text.TextUtils;

import app.callback.ListenerAdapter;
import app.task.TaskController;
import com.jaltetec.didgah.ddm.refactore.model.ColumnSettingModel;
import com.jaltetec.didgah.ddm.refactore.model.KeyValueModel;
import com.jaltetec.didgah.ddm.refactore.model.LayoutItemModel;
import com.jaltetec.didgah.ddm.refactore.model.RequiredValidationSettingsModel;
import com.jaltetec.didgah.ddm.refactore.model.ValidationModel;
import ddm.field.FormFieldBase;
import json.JsonConverter;
import order.ParentOrder;
import validation.ColumnTypeValidator;
import validation.DateRangeValidator;
import validation.DecimalDigitsValidator;
import validation.MultiTypeRangeValidator;
import validation.RangeValidator;
import validation.RequiredValidator;
import validation.ValidationRule;
import validation.ValidationType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class LayoutItem {
    public final String guid;
    public final String parentGuid;
    // Sort key: the raw OrderIndex, or, when the parent has a known order, parent order times 1000
    // plus OrderIndex, so items group under their parent. For example, parent order 3 and index 5
    // give 3005; an index of 1000 or more reaches into the next parent's range.
    public int order;
    public String label;
    public String hint;
    public KeyValueModel keyValue;
    // Raw list of ValidationRule objects that stays null until the first rule is added, so readers
    // must handle null.
    public ArrayList validators;
    // Controller whose owner is read as the WidgetType when date range rules are built.
    public TaskController widget;

    public LayoutItem(LayoutItemModel layoutItem, Map<String, ParentOrder> parents) {
        this.guid = layoutItem.Guid;
        this.parentGuid = layoutItem.ParentGuid;
        this.order = layoutItem.OrderIndex;

        ParentOrder parentOrder = parents.get(this.parentGuid);
        if (parentOrder != null) {
            // The parent's value must be an Integer or the cast throws ClassCastException.
            this.order = (((Integer) parentOrder.value).intValue() * 1000) + layoutItem.OrderIndex;
        }
    }

    public abstract String getRelationGuid();

    public abstract FormFieldBase createView(ListenerAdapter listener);

    // Does nothing at all when data is null, not even the type-default rules below. Only models
    // whose LayoutItemGuid equals this item's guid are used, and an unknown type adds nothing.
    public void applyValidations(List<ValidationModel> data) {
        if (data != null) {
            DdmColumn column = null;
            // Only a DdmLayoutItem has a column; for any other item dataType stays null, RANGE
            // uses the fallback argument 3 and no default rules are added.
            if (this instanceof DdmLayoutItem) {
                column = ((DdmLayoutItem) this).column;
            }
            ColumnDataType dataType = column != null ? column.dataType : null;

            for (ValidationModel item : data) {
                if (TextUtils.equals(this.guid, item.LayoutItemGuid)) {
                    WidgetType widgetType = widget != null ? (WidgetType) widget.owner : null;
                    ValidationType validationType = ValidationType.get(item.Type);

                    ValidationRule validator = null;
                    if (validationType != null) {
                        switch (validationType) {
                            case REQUIRED: {
                                RequiredValidator requiredValidator = new RequiredValidator();
                                // Setting is either a plain Boolean or a JSON string holding a
                                // Required flag; if parsing fails the rule is still added, with
                                // required left at its initial value.
                                if (item.Setting instanceof Boolean) {
                                    requiredValidator.required = (Boolean) item.Setting;
                                } else if (item.Setting instanceof String) {
                                    try {
                                        RequiredValidationSettingsModel requiredValidationSettings = (RequiredValidationSettingsModel) new JsonConverter().fromJson(RequiredValidationSettingsModel.class, (String) item.Setting);
                                        requiredValidator.required = requiredValidationSettings.Required;
                                    } catch (Exception ignored) {
                                    }
                                }
                                validator = requiredValidator;
                            }
                            break;

                            case RANGE: {
                                // The last argument follows the column type: 2 for INTEGER, 1 for
                                // DECIMAL, 0 for BIG_INTEGER and 3 for anything else, while
                                // DATE_TIME gets a date rule that also takes the widget type.
                                if (dataType == ColumnDataType.INTEGER) {
                                    validator = new MultiTypeRangeValidator(item, null, null, 2);
                                } else if (dataType == ColumnDataType.DECIMAL) {
                                    validator = new MultiTypeRangeValidator(item, null, null, 1);
                                } else if (dataType == ColumnDataType.BIG_INTEGER) {
                                    validator = new MultiTypeRangeValidator(item, null, null, 0);
                                } else if (dataType == ColumnDataType.DATE_TIME) {
                                    validator = new DateRangeValidator(item, dataType, widgetType);
                                } else {
                                    validator = new MultiTypeRangeValidator(item, null, null, 3);
                                }
                            }
                            break;

                            case COLUMN_TYPE: {
                                validator = new ColumnTypeValidator(item, dataType);
                            }
                            break;
                        }
                    }

                    if (validator != null) {
                        if (validators == null) {
                            validators = new ArrayList<>();
                        }
                        validators.add(validator);
                    }
                }
            }

            // Type-default bounds go through addValidator after the explicit rules, so a RANGE
            // rule from the data, being a RangeValidator, keeps its own bounds and the default is
            // skipped.
            if (dataType == ColumnDataType.INTEGER) {
                this.addValidator(new MultiTypeRangeValidator(Double.valueOf(Integer.MIN_VALUE), Double.valueOf(Integer.MAX_VALUE), 2));

            } else if (dataType == ColumnDataType.DECIMAL) {
                // -Double.MAX_VALUE is the lowest finite double, whereas Double.MIN_VALUE is the
                // smallest positive one.
                this.addValidator(new MultiTypeRangeValidator(-Double.MAX_VALUE, Double.MAX_VALUE, 1));

                ColumnSettingModel columnSetting = column.setting;
                // The digits rule is appended directly rather than through addValidator, so it
                // sits alongside any range rule; it is skipped only when both precision and scale
                // are negative.
                if (columnSetting != null && (columnSetting.Precision >= 0 || columnSetting.Scale >= 0)) {
                    if (validators == null) {
                        validators = new ArrayList<>();
                    }
                    validators.add(new DecimalDigitsValidator(column.setting.Precision, column.setting.Scale));
                }
            } else if (dataType == ColumnDataType.BIG_INTEGER) {
                // Long bounds widen to double, so Long.MAX_VALUE becomes 2^63, one above the exact
                // maximum.
                this.addValidator(new MultiTypeRangeValidator(Double.valueOf(Long.MIN_VALUE), Double.valueOf(Long.MAX_VALUE), 0));

            }
        }
    }

    // adds the range validator only when no range validator is present yet
    public final void addValidator(RangeValidator validator) {
        if (this.validators == null) {
            this.validators = new ArrayList();
            this.validators.add(validator);
        } else {
            // Any RangeValidator already in the list, whichever code added it, blocks the new one;
            // other rule types are passed over.
            for (Object validator1 : this.validators) {
                ValidationRule validationRule = (ValidationRule) validator1;
                if (validationRule instanceof RangeValidator) {
                    return;
                }
            }
            this.validators.add(validator);
        }
    }
}
