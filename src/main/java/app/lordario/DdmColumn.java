/*
 * Wraps one column description in a serializable object with final fields: the constructor copies
 * guid, name and label, converts the numeric data type and parses the JSON setting. formatValue
 * turns a raw value into display text by that data type, and exchange hands the guid to
 * ArgsCallback callers.
 */
package app.lordario;

import com.jaltetec.didgah.ddm.refactore.model.ColumnModel;
import com.jaltetec.didgah.ddm.refactore.model.ColumnSettingModel;

import calendar.CalendarFormatException;
import calendar.CalendarFormatter;

import app.callback.ListenerAdapter;

import field.DdmException;

import json.JsonConverter;

import app.util.AppUtils;
import app.util.ArgsCallback;

import java.io.Serializable;

public final class DdmColumn implements ArgsCallback, Serializable {

    public final String           guid;
    public final ColumnDataType   dataType;
    public final String           name;
    public final String           label;
    public final ColumnSettingModel setting;

    public DdmColumn(ColumnModel columnModel) throws DdmException {
        guid = columnModel.Guid;
        // Throws DdmException for an unlisted type code, so no column is built with an unmapped
        // type.
        dataType = ColumnDataType.get(columnModel.DataType);
        name = columnModel.Name;
        label = columnModel.Label;
        ColumnSettingModel setting1;
        try {
            // Any exception while parsing leaves setting null instead of failing the constructor,
            // so readers of setting must allow for null.
            setting1 = (ColumnSettingModel) new JsonConverter().fromJson(ColumnSettingModel.class, columnModel.Setting);
        } catch (Exception ignore) {
            setting1 = null;
        }
        setting = setting1;
    }

    @Override
    public Object exchange(Object[] args) {
        return guid;
    }

    /**
     * The value must match the data type: a String for STRING and DATE_TIME, a Double for DECIMAL
     * and INTEGER, otherwise ClassCastException. INTEGER truncates, so 3.9 formats as 3.
     */
    public String formatValue(Object value, ListenerAdapter callback) throws CalendarFormatException {
        switch (dataType) {
            case STRING:
                return (String) value;
            case DECIMAL:
                return AppUtils.formatDecimal((Double) value, true, true, -1, -1);
            case INTEGER:
                return AppUtils.formatNumber(true, ((Double) value).intValue());
            case BOOLEAN:
                return value.toString();
            case DATE_TIME: {
                long time = AppUtils.parseDateTime(((String) value), "Column " + value, false);
                return CalendarFormatter.getInstance(callback.getCalendarType()).format(callback.getActivity2(), time);
            }
            // RELATION and BIG_INTEGER reach this branch and give null.
            default:
                return null;
        }
    }
}
