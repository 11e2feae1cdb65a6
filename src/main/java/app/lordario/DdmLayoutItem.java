/*
 * Builds the model for one column-bound layout item and creates its input view. The constructor
 * finds the item's column in the data model, builds the widget from the item's design JSON and
 * picks the saved key-value for that column. createView then chooses a view class from the
 * column's data type and the widget type, seeding date fields from the saved value or, while
 * adding, from the widget default.
 */
package app.lordario;

import android.text.TextUtils;

import com.jaltetec.didgah.ddm.refactore.model.ColumnModel;
import com.jaltetec.didgah.ddm.refactore.model.DataModelModel;
import com.jaltetec.didgah.ddm.refactore.model.KeyValueModel;
import com.jaltetec.didgah.ddm.refactore.model.LayoutItemModel;
import com.jaltetec.didgah.ddm.refactore.model.WidgetSettingModel;
import com.jaltetec.didgah.ddm.refactore.view.BooleanItemView;
import com.jaltetec.didgah.ddm.refactore.view.CommaSeparatedItemView;
import com.jaltetec.didgah.ddm.refactore.view.DateTimePickerField;
import com.jaltetec.didgah.ddm.refactore.view.DecimalField;
import com.jaltetec.didgah.ddm.refactore.view.LordaRioView;
import com.jaltetec.didgah.ddm.refactore.view.NumberInputView;
import com.jaltetec.didgah.ddm.refactore.view.TextLayoutItemView;

import app.callback.ListenerAdapter;

import field.DdmException;
import ddm.field.FormFieldBase;

import json.JsonConverter;

import app.task.TaskController;

import app.util.AppUtils;

import java.util.List;
import java.util.Map;

public final class DdmLayoutItem extends LayoutItem {

    public DdmColumn column;

    /**
     * Throws DdmException unless a column with model.ColumnGuid exists and a widget is available;
     * only the first matching column is used.
     */
    public DdmLayoutItem(LayoutItemModel model, DataModelModel dataModel, Map map, List<KeyValueModel> values, FormMode mode) throws DdmException {
        super(model, map);

        List<ColumnModel> columns = dataModel.Columns;
        if (columns != null) {
            for (ColumnModel col : columns) {
                if (TextUtils.equals(col.Guid, model.ColumnGuid)) {
                    column = new DdmColumn(col);
                    if (model.Design != null) {
                        try {
                            WidgetSettingModel setting = (WidgetSettingModel) new JsonConverter().fromJson(WidgetSettingModel.class, model.Design);
                            // Any failure while parsing the design or building the TaskController
                            // is swallowed; a widget still null afterwards is reported by the
                            // check below.
                            widget = new TaskController(setting, column.dataType, mode);
                            label = setting.Label;
                        } catch (Exception e) {
                        }
                    }
                    break;
                }
            }
        }

        if (widget == null || column == null)
            throw new DdmException("WidgetSetting or column is null: " + widget + " " + column);

        // Only the first key-value whose Key equals the column guid is taken; with no match
        // keyValue is left unchanged.
        if (values != null) {
            for (KeyValueModel value : values) {
                if (TextUtils.equals(column.guid, value.Key)) {
                    keyValue = value;
                    break;
                }
            }
        }
    }

    @Override
    public FormFieldBase createView(ListenerAdapter callback) {
        // RELATION and unlisted types return null, so callers must handle items without a view.
        switch (column.dataType) {
            case STRING: {
                // A comma-separable combo box replaces the default input for text and whole-number
                // columns; the boolean passed to CommaSeparatedItemView is true only in the
                // numeric case.
                if ((WidgetType) widget.owner == WidgetType.COMMA_SEPARABLE_COMBO_BOX)
                    return new CommaSeparatedItemView(this, callback, false);
                return new TextLayoutItemView(this, callback);
            }
            case INTEGER:
            case BIG_INTEGER: {
                if ((WidgetType) widget.owner == WidgetType.COMMA_SEPARABLE_COMBO_BOX)
                    return new CommaSeparatedItemView(this, callback, true);
                // The flag tells NumberInputView whether the column is BIG_INTEGER rather than
                // INTEGER.
                return new NumberInputView(this, callback, column.dataType == ColumnDataType.BIG_INTEGER);
            }

            case DECIMAL: {
                DecimalField field = new DecimalField(this, callback);
                // The column's parsed setting, which may be null, is handed to the decimal field.
                field.columnSetting = column.setting;
                return field;
            }
            case BOOLEAN:
                return new BooleanItemView(this, callback);
            case DATE_TIME: {
                DateTimePickerField field = new DateTimePickerField(this, callback);
                String savedDateString = null;
                // A saved value that is not a String is ignored, as if nothing were saved.
                if (keyValue != null && keyValue.Value instanceof String)
                    savedDateString = (String) keyValue.Value;

                // In add mode, fall back to the widget's default value
                if (savedDateString == null && widget != null) {
                    // Assumes the callback's target is the LordaRioView. Any other target throws
                    // ClassCastException.
                    LordaRioView formView = (LordaRioView) callback.target;
                    if (formView.lordaRio.formMode == FormMode.ADD && widget.state instanceof String)
                        savedDateString = (String) widget.state;
                }

                if (savedDateString != null) {
                    // A date-only picker parses just the date, other widgets parse date and time;
                    // timeMillis below is parsed as a full date-time in both cases.
                    if (field.widget == WidgetType.DATE_PICKER)
                        field.dateMillis = AppUtils.parseDate(savedDateString, "LabeledDateTimeLayoutItemView " + label);
                    else
                        field.dateMillis = AppUtils.parseDateTime(savedDateString, "LabeledDateTimeLayoutItemView " + label, false);

                    field.timeMillis = AppUtils.parseDateTime(savedDateString, "LabeledDateTimeLayoutItemView " + label, false);
                } else {
                    // -1 marks both parts as unset when there is neither a saved value nor an
                    // ADD-mode default.
                    field.dateMillis = -1L;
                    field.timeMillis = -1L;
                }
                return field;
            }
            case RELATION:
            default:
                return null;
        }
    }

    @Override
    public String getRelationGuid() {
        return column.guid;
    }
}
