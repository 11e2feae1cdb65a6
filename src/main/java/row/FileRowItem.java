package row;

import app.file.AttachmentFile;

import com.jaltetec.didgah.ddm.refactore.model.KeyValueModel;
import com.jaltetec.didgah.ddm.refactore.model.RowModel;

/**
 * One file of a form's file field, built from a row of the field's distributed-file relation: the
 * row's key is the file's guid, and the row holds its name and size under two fixed keys. The file
 * is fetched with a one-use token (fileToken) asked for by its guid.
 */
public class FileRowItem extends AttachmentFile {

    /**
     * Row state of a file added in the form.
     */
    public static final int ITEM_TYPE = 1;
    public static final String KEY_FILE_NAME = "1e7792db-6831-4b7f-9038-944e97325809";
    public static final String KEY_FILE_SIZE = "5a113ed7-65dc-4e0a-b509-717f30691fa5";

    public String fileGuid;
    public String fileToken;
    public String referenceTypeGuid;
    public final String relationName;
    public final boolean readOnly;
    public final boolean removable;

    public FileRowItem(RowModel rowModel, String relationName, boolean readOnly, boolean removable) {
        this.relationName = relationName;
        this.readOnly = readOnly;
        this.removable = removable;
        this.guid = this.fileGuid = rowModel.PrimaryKey;
        if (rowModel.KeyValues != null) {
            for (KeyValueModel keyValue : rowModel.KeyValues) {
                if (KEY_FILE_NAME.equals(keyValue.Key) && keyValue.Value != null) {
                    this.fileName = String.valueOf(keyValue.Value);
                } else if (KEY_FILE_SIZE.equals(keyValue.Key) && keyValue.Value instanceof Number) {
                    this.fileSize = ((Number) keyValue.Value).longValue();
                }
            }
        }
    }
}
