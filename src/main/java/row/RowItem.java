package row;

import android.text.TextUtils;

import com.jaltetec.didgah.chipsview.SelectMode;
import com.jaltetec.didgah.chipsview.Token;
import com.jaltetec.didgah.ddm.refactore.model.KeyValueModel;
import com.jaltetec.didgah.ddm.refactore.model.RowModel;

import app.callback.ListenerAdapter;
import app.lordario.DdmColumn;
import app.lordario.ReferenceColumnsConfig;

import java.util.List;

/**
 * A related row shown as a token or a grid row; two items are the same row when their primary
 * keys match.
 */
public final class RowItem extends Token {

    public final RowModel model;

    /**
     * The row's values in the configured reference columns, joined by the configured separator.
     */
    public String text;

    public RowItem(RowModel model) {
        this.model = model;
    }

    /**
     * Builds the text from the given columns (already in display order); with a config only its
     * columns count. A value that cannot be formatted is left out.
     */
    public void setup(List<DdmColumn> columns, ListenerAdapter listener, ReferenceColumnsConfig config) {
        StringBuilder builder = new StringBuilder();
        if (columns != null && model.KeyValues != null) {
            for (DdmColumn column : columns) {
                // An empty column map places no restriction; only a non-empty map filters the
                // columns.
                if (config != null && !config.columnMap.isEmpty() && !config.columnMap.containsKey(column.guid))
                    continue;
                for (KeyValueModel keyValue : model.KeyValues) {
                    // The first key that matches with a non-null value is used; when the match has
                    // a null value, a later duplicate key can still supply one.
                    if (!TextUtils.equals(keyValue.Key, column.guid) || keyValue.Value == null)
                        continue;
                    String value;
                    try {
                        value = column.formatValue(keyValue.Value, listener);
                    } catch (Exception e) {
                        value = null;
                    }
                    if (!TextUtils.isEmpty(value)) {
                        if (builder.length() != 0)
                            builder.append(config != null ? config.separator : " ");
                        builder.append(value);
                    }
                    break;
                }
            }
        }
        // Always set, to empty text at least, once setup runs; before setup, text is null.
        text = builder.toString();
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public SelectMode getSelectMode() {
        return SelectMode.SINGLE;
    }

    @Override
    public boolean equals(Object other) {
        // Two rows that both lack a primary key are equal, because TextUtils.equals treats two
        // nulls as equal.
        return other instanceof RowItem && TextUtils.equals(((RowItem) other).model.PrimaryKey, model.PrimaryKey);
    }

    @Override
    public String toString() {
        return text;
    }
}
