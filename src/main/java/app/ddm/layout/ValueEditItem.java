/*
 * A single text field that acts as a decimal, GUID or integer field depending on kind. resolveType
 * reduces input types to their label counterparts, while resolveTypeFromTag keeps the input types,
 * and only those input types count as multi-select. getStringValue formats the stored value for
 * display and getRawValue parses the edit text back. applyInputType sets the keyboard and attaches
 * a formatting watcher for the separator variants.
 */
package app.ddm.layout;

import android.text.InputType;
import android.text.TextWatcher;

import com.jaltetec.didgah.ddm.refactore.view.FormattingTextWatcher;

import app.ddm.FormItem;
import app.ddm.FormStrings;
import app.util.AppUtils;
import ddm.field2.FieldType;
import ddm.field2.InvalidValueTypeException;

import java.util.Locale;

public final class ValueEditItem extends TextControl
{
    public ValueEditItem(FormItem fieldModel_, FormContext formContext_, int kind)
    {
        super(fieldModel_, formContext_);
        this.kind = kind;
    }

    // 0: decimal value, 1: guid, any other value: integer number
    public final int kind;

    @Override
    public final FieldType resolveDefaultType()
    {
        // Every kind, listed or not, defaults to LABEL.
        switch (this.kind)
        {
            case 0:
                return FieldType.LABEL;
            case 1:
                return FieldType.LABEL;
            case 2:
                return FieldType.LABEL;
        }

        return FieldType.LABEL;
    }

    @Override
    public final FieldType resolveType(String type) throws InvalidValueTypeException
    {
        // Input types collapse to labels: a plain input type becomes LABEL, a separator input type
        // becomes the matching label-with-separator type, and GUID becomes LABEL. For example,
        // kind 0 with INPUT_DECIMAL_WITH_SEPARATOR gives LABEL_DECIMAL_WITH_SEPARATOR. A string
        // from another kind's family, or null, throws.
        switch (this.kind)
        {
            case 0:
                if (!FieldType.LABEL.getValue().equals(type))
                {
                    if (!FieldType.LABEL_DECIMAL_WITH_SEPARATOR.getValue().equals(type))
                    {
                        if (FieldType.INPUT_DECIMAL.getValue().equals(type))
                        {
                            return FieldType.LABEL;
                        }
                        if (FieldType.INPUT_DECIMAL_WITH_SEPARATOR.getValue().equals(type))
                        {
                            return FieldType.LABEL_DECIMAL_WITH_SEPARATOR;
                        }
                        throw new InvalidValueTypeException();
                    }
                    return FieldType.LABEL_DECIMAL_WITH_SEPARATOR;
                }
                return FieldType.LABEL;
            case 1:
                if (!FieldType.LABEL.getValue().equals(type))
                {
                    if (FieldType.GUID.getValue().equals(type))
                    {
                        return FieldType.LABEL;
                    }
                    throw new InvalidValueTypeException();
                }
                return FieldType.LABEL;
            default:
                if (!FieldType.LABEL.getValue().equals(type))
                {
                    if (!FieldType.LABEL_NUMBER_WITH_SEPARATOR.getValue().equals(type))
                    {
                        if (FieldType.INPUT_NUMBER.getValue().equals(type))
                        {
                            return FieldType.LABEL;
                        }
                        if (FieldType.INPUT_NUMBER_WITH_SEPARATOR.getValue().equals(type))
                        {
                            return FieldType.LABEL_NUMBER_WITH_SEPARATOR;
                        }
                        throw new InvalidValueTypeException();
                    }
                    return FieldType.LABEL_NUMBER_WITH_SEPARATOR;
                }
                return FieldType.LABEL;
        }
    }

    @Override
    public final FieldType resolveTypeFromTag(String type) throws InvalidValueTypeException
    {
        // Accepts the same strings as resolveType, but each resolves to its own type, so input
        // types survive and isMultiSelect can report true.
        switch (this.kind)
        {
            case 0:
                if (!FieldType.LABEL.getValue().equals(type))
                {
                    if (FieldType.LABEL_DECIMAL_WITH_SEPARATOR.getValue().equals(type))
                    {
                        return FieldType.LABEL_DECIMAL_WITH_SEPARATOR;
                    }
                    if (FieldType.INPUT_DECIMAL.getValue().equals(type))
                    {
                        return FieldType.INPUT_DECIMAL;
                    }
                    if (FieldType.INPUT_DECIMAL_WITH_SEPARATOR.getValue().equals(type))
                    {
                        return FieldType.INPUT_DECIMAL_WITH_SEPARATOR;
                    }
                    throw new InvalidValueTypeException();
                }
                return FieldType.LABEL;
            case 1:
                if (!FieldType.LABEL.getValue().equals(type))
                {
                    if (FieldType.GUID.getValue().equals(type))
                    {
                        return FieldType.GUID;
                    }
                    throw new InvalidValueTypeException();
                }
                return FieldType.LABEL;
            default:
                if (!FieldType.LABEL.getValue().equals(type))
                {
                    if (FieldType.LABEL_NUMBER_WITH_SEPARATOR.getValue().equals(type))
                    {
                        return FieldType.LABEL_NUMBER_WITH_SEPARATOR;
                    }
                    if (FieldType.INPUT_NUMBER.getValue().equals(type))
                    {
                        return FieldType.INPUT_NUMBER;
                    }
                    if (FieldType.INPUT_NUMBER_WITH_SEPARATOR.getValue().equals(type))
                    {
                        return FieldType.INPUT_NUMBER_WITH_SEPARATOR;
                    }
                    throw new InvalidValueTypeException();
                }
                return FieldType.LABEL;
        }
    }

    @Override
    public final boolean isMultiSelect()
    {
        // True only for the input types that resolveTypeFromTag can return; kinds other than 0 and
        // 1 use the number types.
        switch (this.kind)
        {
            case 0:
                return this.fieldType == FieldType.INPUT_DECIMAL || this.fieldType ==
                        FieldType.INPUT_DECIMAL_WITH_SEPARATOR;
            case 1:
                return this.fieldType == FieldType.GUID;
            default:
                return this.fieldType == FieldType.INPUT_NUMBER || this.fieldType ==
                        FieldType.INPUT_NUMBER_WITH_SEPARATOR;
        }
    }

    @Override
    public String getStringValue()
    {
        // Only kinds 0 and 2 are formatted here; kind 1 and any other kind fall through to the
        // superclass.
        switch (this.kind)
        {
            case 0:
                // Any failure, such as a stored value that is not a Double, is swallowed and
                // yields an empty string.
                String ret = "";

                try
                {
                    if (this.value != null && this.value.value != null)
                    {
                        // Grouping is requested for both the label and input
                        // decimal-with-separator types.
                        ret = AppUtils.formatDecimal((Double) this.value.value, !this.isMultiSelect(), this.fieldType ==
                                FieldType.LABEL_DECIMAL_WITH_SEPARATOR ||
                                this.fieldType == FieldType.INPUT_DECIMAL_WITH_SEPARATOR, -1, -1);
                    }
                } catch (Exception e)
                {
                }

                return ret;
            case 2:
                if (this.value != null && this.value.value instanceof Double)
                {
                    // Values are truncated to int before formatting, so 1234.9 becomes 1234, and
                    // values beyond int range clamp to the int limits. INPUT_NUMBER_WITH_SEPARATOR
                    // then gives 1,234 with US grouping and INPUT_NUMBER gives 1234. A field type
                    // not listed returns an empty string.
                    Double number = (Double) this.value.value;

                    switch (this.fieldType)
                    {
                        case LABEL:
                            return AppUtils.formatNumber(false, number.intValue());
                        case INPUT_NUMBER:
                            return Integer.toString(number.intValue());
                        case INPUT_NUMBER_WITH_SEPARATOR:
                            return String.format(Locale.US, "%,d", number.intValue());
                        case LABEL_NUMBER_WITH_SEPARATOR:
                            return AppUtils.formatNumber(true, number.intValue());
                    }
                }

                return "";
        }

        return super.getStringValue();
    }

    @Override
    public Object getRawValue()
    {
        // Without an edit text the superclass value is used, and kinds other than 0 and 2 always
        // defer to it.
        switch (this.kind)
        {
            case 0:
                if (this.editText == null)
                {
                    return super.getRawValue();
                }

                String string = this.editText.getText().toString().trim();

                if (!string.isEmpty())
                {
                    try
                    {
                        // Commas are stripped before parsing, so 1,234.5 reads as 1234.5. Blank
                        // text, or text that still fails to parse, yields null.
                        return Double.parseDouble(string.replace(",", ""));
                    } catch (Exception e)
                    {
                    }
                }
                return null;
            case 2:
                if (this.editText == null)
                {
                    return super.getRawValue();
                }

                String str = this.editText.getText().toString().trim();

                if (!str.isEmpty())
                {
                    try
                    {
                        // Integer text comes back as a Double, the type getStringValue checks for,
                        // so 1,234 gives 1234.0. Text outside int range, such as 3000000000, fails
                        // to parse and yields null.
                        return Integer.parseInt(str.replace(",", "")) * 1.0;
                    } catch (Exception e)
                    {
                    }
                }
                return null;
        }

        return super.getRawValue();
    }

    @Override
    public final void applyInputType()
    {
        // Kind 0 skips the superclass setup and sets decimal input itself. Kind 1 keeps the
        // superclass input type and only adds a hint. Other kinds call the superclass first and
        // then force number input, so their settings win.
        switch (this.kind)
        {
            case 0:
                this.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                this.editText.setMinHeight(this.minHeight);
                // The formatting watcher is added only for the decimal separator input type.
                if (this.fieldType == FieldType.INPUT_DECIMAL_WITH_SEPARATOR)
                {
                    TextWatcher textWatcher = new FormattingTextWatcher(2, this);
                    this.editText.addTextChangedListener(textWatcher);
                }
                return;
            case 1:
                super.applyInputType();
                this.editText.setHint(FormStrings.ddm_layout_item_guid_hint);
                return;
            default:
                super.applyInputType();
                this.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                this.editText.setMinHeight(this.minHeight);
                // As with decimals, only the separator input type gets a watcher.
                if (this.fieldType == FieldType.INPUT_NUMBER_WITH_SEPARATOR)
                {
                    TextWatcher textWatcher = new FormattingTextWatcher(3, this);
                    this.editText.addTextChangedListener(textWatcher);
                }
                return;
        }
    }
}
