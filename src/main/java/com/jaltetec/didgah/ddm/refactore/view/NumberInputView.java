/*
 * Shows a numeric text field. `getValue` parses the typed text into a `Long` or an `Integer`
 * depending on `useLong`. `getDisplayText` turns the stored value into text in the form chosen by
 * the widget type, and separator input gets a formatting text watcher.
 */
package com.jaltetec.didgah.ddm.refactore.view;

import android.text.InputType;

import app.callback.ListenerAdapter;
import app.lordario.DdmLayoutItem;
import app.lordario.WidgetType;
import app.util.AppUtils;

import java.util.Locale;

public final class NumberInputView extends TextLayoutItemView {

    public final boolean useLong;

    public NumberInputView(DdmLayoutItem fieldModel, ListenerAdapter listener, boolean useLong) {
        super(fieldModel, listener);
        this.useLong = useLong;
    }

    @Override
    public final Object getValue() {
        if (editText == null)
            return super.getValue();

        // Commas are stripped before parsing, so text shown with separators, such as "1,234",
        // parses to 1234. Empty text gives null, and so does unparseable text, such as
        // "99999999999" when `useLong` is false, because the `int` parse overflows.
        String input = editText.getText().toString().trim();
        if (!input.isEmpty()) {
            try {
                if (useLong)
                    return Long.parseLong(input.replace(",", ""));

                return Integer.parseInt(input.replace(",", ""));
            } catch (Exception ignored) {
                return null;
            }
        }

        return null;
    }

    @Override
    public final boolean isEditable() {
        // Only the two input widget types are editable; label types are read-only.
        return layoutType == WidgetType.INPUT_NUMBER || layoutType == WidgetType.INPUT_NUMBER_WITH_SEPARATOR;
    }

    @Override
    public final String getDisplayText() {
        if (fieldModel.keyValue != null && fieldModel.keyValue.Value != null) {
            try {
                long value;

                // A `Double` is truncated toward zero, so 12.9 becomes 12. Any type other than
                // `Double` or the expected integer type throws, is caught, and gives an empty
                // string.
                if (useLong) {
                    if (fieldModel.keyValue.Value instanceof Double)
                        value = ((Double) fieldModel.keyValue.Value).longValue();
                    else if (fieldModel.keyValue.Value instanceof Long)
                        value = (long) fieldModel.keyValue.Value;
                    else
                        throw new IllegalArgumentException("Invalid value");
                }
                else {
                    if (fieldModel.keyValue.Value instanceof Double)
                        value = ((Double) fieldModel.keyValue.Value).intValue();
                    else if (fieldModel.keyValue.Value instanceof Integer)
                        value = (int) fieldModel.keyValue.Value;
                    else
                        throw new IllegalArgumentException("Invalid value");
                }

                // Widget types not listed here leave the switch and return an empty string.
                switch (type) {
                    case LABEL:
                        return AppUtils.formatNumber(false, value);

                    case LABEL_NUMBER_WITH_SEPARATOR:
                        return AppUtils.formatNumber(true, value);

                    case INPUT_NUMBER:
                        return Long.toString(value);

                    case INPUT_NUMBER_WITH_SEPARATOR:
                        // `Locale.US` groups with commas, so 1234567 becomes "1,234,567", which
                        // matches the comma stripping in `getValue`.
                        return String.format(Locale.US, "%,d", value);
                }
            } catch (Exception ignored) {
            }
        }

        return "";
    }

    @Override
    public final void setupInput() {
        super.setupInput();

        // Signed whole numbers are allowed.
        editText.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
        editText.setMinHeight(minHeight);

        if (type == WidgetType.INPUT_NUMBER_WITH_SEPARATOR) {
            editText.addTextChangedListener(new FormattingTextWatcher(1, this));
        }
    }
}
