/*
 * Numeric form field for decimal input and display. getValue parses the edit text into a Double,
 * and getDisplayText formats the stored key value using the column's scale and precision.
 * setupInput configures a signed decimal keyboard. For the separator variant it also adds a
 * FormattingTextWatcher in mode 0, so typed numbers get grouping commas.
 */
package com.jaltetec.didgah.ddm.refactore.view;

import android.text.InputType;

import app.callback.ListenerAdapter;
import app.lordario.LayoutItem;
import app.lordario.WidgetType;
import app.util.AppUtils;

import com.jaltetec.didgah.ddm.refactore.model.ColumnSettingModel;

public final class DecimalField extends TextLayoutItemView {


    // Fields
    public ColumnSettingModel columnSetting;

    public DecimalField(LayoutItem fieldModel, ListenerAdapter adapter) {
        super(fieldModel, adapter);
    }


    @Override
    public final Object getValue() {
        if (editText == null)
            return super.getValue();

        String value = this.editText.getText().toString().trim();
        if (!value.isEmpty()) {
            try {
                // Grouping commas added by the watcher are stripped before parsing, so "1,234.5"
                // yields 1234.5. Text that still fails to parse returns null, as does empty text.
                value = value.replace(",", "");
                return Double.parseDouble(value);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    @Override
    public final boolean isEditable() {
        return layoutType == WidgetType.INPUT_DECIMAL
                || layoutType == WidgetType.INPUT_DECIMAL_WITH_SEPARATOR;
    }

    @Override
    public final String getDisplayText() {
        try {
            if (this.fieldModel.keyValue != null &&
                    this.fieldModel.keyValue.Value != null) {

                // A stored value of another type throws here, and the catch turns that into an
                // empty string.
                Double number = (Double) this.fieldModel.keyValue.Value;

                boolean isLabel = !isEditable();
                boolean useSeparator = widget == WidgetType.LABEL_DECIMAL_WITH_SEPARATOR
                        || widget == WidgetType.INPUT_DECIMAL_WITH_SEPARATOR;

                int decimalDigitsCount = columnSetting != null ? columnSetting.Scale : -1;
                int roundingDigitsCount = columnSetting != null ? columnSetting.Precision : -1;

                return AppUtils.formatDecimal(number, isLabel, useSeparator, decimalDigitsCount, roundingDigitsCount);
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    @Override
    public final void setupInput() {
        editText.setInputType(
                InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL
                        | InputType.TYPE_NUMBER_FLAG_SIGNED);

        editText.setMinHeight(minHeight);

        // add formatter
        if (widget == WidgetType.INPUT_DECIMAL_WITH_SEPARATOR) // Positive and Negative
            editText.addTextChangedListener(new FormattingTextWatcher(0, this));
    }

}
