/*
 * Wraps a plain string as an item whose title is the string itself and which equals another item
 * when the texts match.
 */
package app.ddm2;

import android.text.TextUtils;

import ddm.field.TitleProvider;
import ddm.field2.TitledItem;

public final class TextItemValue implements TitledItem, TitleProvider
{
    public final String text;


    public TextItemValue(String text)
    {
        this.text = text;
    }


    @Override
    public String getTitle()
    {
        return text;
    }


    @Override
    public int hashCode()
    {
        return 0;
    }


    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) return true;
        if (obj instanceof TextItemValue)
        {
            TextItemValue rhs = (TextItemValue) obj;
            // Null-safe, so two values with null text are equal; the constant hashCode stays
            // consistent with this.
            return TextUtils.equals(text, rhs.text);
        }
        return false;
    }
}
