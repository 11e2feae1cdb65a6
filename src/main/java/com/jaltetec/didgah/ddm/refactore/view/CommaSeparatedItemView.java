/*
 * A spinner field whose choices are the strings in model.widget.paint, each wrapped in a
 * TextItemValue. When integerValued is set, the selection is returned as an int parsed after
 * commas are removed; otherwise it is returned as text. The preselected item is rebuilt as text
 * from the model's keyValue.
 */
package com.jaltetec.didgah.ddm.refactore.view;

import com.jaltetec.didgah.ddm.refactore.model.KeyValueModel;

import app.callback.ListenerAdapter;
import app.lordario.DdmLayoutItem;
import app.lordario.WidgetType;
import ddm.field.SpinnerFieldBase;
import ddm.field.TitleProvider;
import app.ddm2.TextItemValue;

import java.util.ArrayList;
import java.util.List;

public final class CommaSeparatedItemView extends SpinnerFieldBase {
    public final boolean integerValued;

    public CommaSeparatedItemView(DdmLayoutItem model, ListenerAdapter connector, boolean integerValued) {
        super(model, connector);
        this.integerValued = integerValued;

        // With no widget or no paint list, items is left as the base class set it.
        if (model.widget == null || (List) model.widget.paint == null)
            return;

        items = new ArrayList<>();

        for (Object obj : (List) model.widget.paint) {
            String item = (String) obj;
            items.add(new TextItemValue(item));
        }
    }

    @Override
    public Object getDefaultValue() {
        return getValue();
    }

    @Override
    public Object getValue() {
        final TitleProvider titleItem = (TitleProvider) super.getValue();
        if (titleItem != null) {
            String value = titleItem.getTitle();
            try {
                // For example "1,250,000" becomes 1250000 when integerValued; a null title, text
                // that still fails to parse, or a value beyond int range yields null instead of
                // throwing.
                return integerValued ? Integer.parseInt(value.replace(",", "")) : value;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public TitleProvider getSelectedItem() {
        // String, Double and Integer values each become a title without commas, and a Double is
        // truncated toward zero, so 12.9 gives "12"; any other type, or no keyValue, gives null.
        KeyValueModel keyValueModel = fieldModel.keyValue;
        if (keyValueModel != null) {
            Object keyValueItem = keyValueModel.Value;
            if (keyValueItem instanceof String)
                return new TextItemValue((String) keyValueItem);
        }

        if (keyValueModel != null) {
            Object keyValueItem = keyValueModel.Value;
            if (keyValueItem instanceof Double)
                return new TextItemValue(((int) (double) (Double) keyValueItem) + "");
        }

        if (keyValueModel != null) {
            Object keyValueItem = keyValueModel.Value;
            if (keyValueItem instanceof Integer)
                return new TextItemValue(((int) (Integer) keyValueItem) + "");
        }

        return null;
    }

    @Override
    public boolean isEditable() {
        // Only this widget type is validated and read back by LordaRioView.getFormValues.
        return layoutType == WidgetType.COMMA_SEPARABLE_COMBO_BOX;
    }
}
