/*
 * Each exchange call builds a new RowModel holding primaryKey and one key-value pair whose key is
 * a fixed column guid and whose value is keyValue; args are ignored.
 */
package app.lordario;

import com.jaltetec.didgah.ddm.refactore.model.KeyValueModel;
import com.jaltetec.didgah.ddm.refactore.model.RowModel;

import app.util.ArgsCallback;

import java.util.ArrayList;

public final class RowSaveRequest implements ArgsCallback {

    public String primaryKey;
    public String keyValue;

    @Override
    public Object exchange(Object[] args) {
        RowModel model = new RowModel();
        model.PrimaryKey = primaryKey;
        model.KeyValues = new ArrayList<KeyValueModel>();
        model.KeyValues.add(new KeyValueModel("c5bef0ef-85a7-4672-bd76-8b2fd77c177e", keyValue));
        return model;
    }
}
