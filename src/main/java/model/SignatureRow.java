package model;

import android.text.TextUtils;

import com.jaltetec.didgah.common.signature.Signature;
import com.jaltetec.didgah.ddm.refactore.model.KeyValueModel;
import com.jaltetec.didgah.ddm.refactore.model.RowModel;

import ddm.field.TitleProvider;

import java.util.ArrayList;

/**
 * A row of a signature relation: the chosen signature and the name of the user who signed. Two
 * rows are the same when their signatures are.
 */
public final class SignatureRow implements TitleProvider {

    /**
     * Column keys of a signature row.
     */
    public static final String KEY_SIGNATURE_ID = "EncSignID";
    /**
     * The constructor reads and toRowModel writes these same keys, so renaming one loses that
     * column the next time a stored row is read.
     */
    public static final String KEY_SIGNATURE_GUID = "EncSignGuid";
    public static final String KEY_TITLE = "Title";
    public static final String KEY_DISPLAY_NAME = "DisplayName";

    public String primaryKey;
    public Signature signature;

    /**
     * Display name of the current account, which signs with a newly chosen signature.
     */
    public String accountName;

    /**
     * Display name of the user who signed the stored row.
     */
    public String displayName;

    /**
     * True when this row replaces the stored one.
     */
    public boolean changed;

    public SignatureRow() {
    }

    /**
     * Throws IllegalArgumentException for a row that names no signature.
     */
    public SignatureRow(RowModel rowModel) {
        primaryKey = rowModel.PrimaryKey;
        // Unknown keys are skipped, and a key that repeats keeps its last value.
        String id = null, guid = null, title = null;
        if (rowModel.KeyValues != null)
            for (KeyValueModel keyValue : rowModel.KeyValues) {
                // A value of any type is turned into text, and a null value stays null.
                String value = keyValue.Value != null ? keyValue.Value.toString() : null;
                if (KEY_SIGNATURE_ID.equals(keyValue.Key))
                    id = value;
                else if (KEY_SIGNATURE_GUID.equals(keyValue.Key))
                    guid = value;
                else if (KEY_TITLE.equals(keyValue.Key))
                    title = value;
                else if (KEY_DISPLAY_NAME.equals(keyValue.Key))
                    displayName = value;
            }
        // A row that has only a title cannot name a signature, so it needs an id or a guid.
        if (guid == null && id == null)
            throw new IllegalArgumentException("No signature in row " + rowModel.PrimaryKey);
        signature = new Signature(id, title, guid);
    }

    /**
     * A changed row is signed by the current account; an unchanged one keeps its signer.
     */
    public RowModel toRowModel() {
        RowModel rowModel = new RowModel();
        rowModel.PrimaryKey = primaryKey;
        // A row without a primary key has never been stored, so it is sent as added, the same as a
        // changed row.
        rowModel.State = changed || primaryKey == null ? RowModel.ROW_STATE_ADDED : RowModel.ROW_STATE_UNCHANGED;
        rowModel.KeyValues = new ArrayList<>();
        rowModel.KeyValues.add(new KeyValueModel(KEY_SIGNATURE_ID, signature.encSignId));
        rowModel.KeyValues.add(new KeyValueModel(KEY_SIGNATURE_GUID, signature.encSignGuid));
        rowModel.KeyValues.add(new KeyValueModel(KEY_TITLE, signature.title));
        // A stored row that has no signer name also takes the current account's name.
        rowModel.KeyValues.add(new KeyValueModel(KEY_DISPLAY_NAME, changed || displayName == null ? accountName : displayName));
        return rowModel;
    }

    @Override
    public String getTitle() {
        return signature != null ? signature.title : null;
    }

    @Override
    public boolean equals(Object obj) {
        // A row without a signature equals nothing, not even itself.
        return obj instanceof SignatureRow && signature != null && signature.equals(((SignatureRow) obj).signature);
    }

    @Override
    public int hashCode() {
        // Constant, so rows that are equal always hash alike whatever Signature hashes; in hashed
        // collections every lookup scans all rows.
        return 0;
    }

    @Override
    public String toString() {
        // Never returns null; a row without a title shows as empty text.
        return TextUtils.isEmpty(getTitle()) ? "" : getTitle();
    }
}
