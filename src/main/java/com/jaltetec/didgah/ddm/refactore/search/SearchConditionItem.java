/*
 * A search condition node holding the chosen column item, the operator type and the entered value.
 * buildConditionLabel writes a readable text into the inherited description field, using the
 * column label, the operator title and the value formatted for the column's data type. exchange
 * turns the node into a ConditionModel with the item's GUIDs, the operator code and the raw value.
 */
package com.jaltetec.didgah.ddm.refactore.search;

import androidx.fragment.app.FragmentActivity;

import app.lordario.DdmColumn;

import app.ddm.FormStrings;

import app.util.ArgsCallback;
import app.util.AppUtils;

import com.jaltetec.didgah.ddm.refactore.model.ConditionModel;

import calendar.CalendarFormatException;
import calendar.CalendarFormatter;
import calendar.CalendarType;

import provider.CachedConfigProvider;

public final class SearchConditionItem extends ConditionNode implements ArgsCallback
{
    public SearchConditionType conditionType;
    public SearchCondition item;
    public Object value;

    public final void buildConditionLabel(FragmentActivity activity)
    {
        // Without a column item or a value, the description is emptied, so an incomplete condition
        // shows no text.
        if (this.item == null || this.value == null)
        {
            this.description = "";
            return;
        }
        DdmColumn column = item.column;
        StringBuilder condition = new StringBuilder().append(column.label);
        // For example, a column labelled Age with GREATER gives "Age", a space, the GREATER title
        // and a space, and then the value.
        condition.append(" ").append(activity.getString(this.conditionType.titleResourceId)).append(" ");
        String value = "";
        if (this.value != null)
        {
            // For DECIMAL and DATE_TIME, a value of another class leaves the text empty, as does
            // any data type not listed, so the description then ends after the operator.
            switch (column.dataType)
            {
                case DECIMAL:
                    if (this.value instanceof Double)
                    {
                        value = AppUtils.formatDecimal((Double) this.value, true, false, -1, -1);
                    }
                    break;
                case INTEGER:
                case BIG_INTEGER:
                    value = AppUtils.toPersianDigits(this.value.toString());
                    break;
                case DATE_TIME:
                    if (this.value instanceof String)
                    {
                        // Date values arrive as strings and are shown in the user's calendar; a
                        // formatting failure leaves the value empty.
                        long dateTime = AppUtils.parseDateTime((String)this.value, "DdmSearch", false);
                        try
                        {
                            // The formatter follows the calendar type cached for this activity, so
                            // the same instant reads differently under each calendar.
                            CalendarFormatter formatter = CalendarFormatter.getInstance(CachedConfigProvider.getCalendarType(activity));
                            value = formatter.format(activity, dateTime);
                        }
                        catch (CalendarFormatException ignored)
                        {
                        }
                    }
                    break;
                case STRING:
                    value = this.value.toString();
                    break;
                case BOOLEAN:
                    if (this.value instanceof Boolean)
                    {
                        value = activity.getString( (boolean)this.value ? FormStrings.fragment_condition__boolean_on : FormStrings.fragment_condition__boolean_off);
                    }
                    else
                    {
                        // Any non-Boolean value, for example the string "true", is labelled with
                        // the off text.
                        value = activity.getString(FormStrings.fragment_condition__boolean_off);
                    }
                    break;
            }
        }
        this.description = condition.append(value).toString();
    }

    @Override
    public Object exchange(Object[] args)
    {
        ConditionModel condition = new ConditionModel();
        // A missing item, column or operator type is tolerated: each GUID becomes null, and Type
        // becomes 0, which matches no SearchConditionType code; Value is passed on unchanged.
        condition.DataModelGuid = this.item == null ? null : this.item.dataModelCode;
        condition.RelationGuid = this.item == null ? null : this.item.parentPath;
        condition.ColumnGuid = this.item == null || this.item.column == null ? null : this.item.column.guid;
        condition.Type = this.conditionType == null ? 0 : this.conditionType.value;
        condition.Value = this.value;
        return condition;
    }
}
