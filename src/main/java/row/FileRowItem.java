package row;

import android.app.Application;
import android.content.Context;

import app.callbacks.DdmCallTask;
import app.file.AttachmentFile;
import app.file.FileOperationCallback;

import com.jaltetec.didgah.ddm.refactore.model.KeyValueModel;
import com.jaltetec.didgah.ddm.refactore.model.RowModel;

/**
 * One file of a form's file field, built from a row of the field's distributed-file relation: the
 * row's key is the file's guid, and the row holds its name and size under two fixed keys. The file
 * is fetched with a one-use token (fileToken) asked for by its guid and the relation's reference
 * data model (referenceTypeGuid).
 */
public class FileRowItem extends AttachmentFile {

    /**
     * Row state of a file added in the form.
     */
    public static final int ITEM_TYPE = 1;
    /**
     * The column keys are fixed guids; a row that uses other keys leaves the name and size unset.
     */
    public static final String KEY_FILE_NAME = "1e7792db-6831-4b7f-9038-944e97325809";
    public static final String KEY_FILE_SIZE = "5a113ed7-65dc-4e0a-b509-717f30691fa5";

    public String fileGuid;
    public String fileToken;
    public String referenceTypeGuid;
    public final boolean readOnly;
    public final boolean removable;

    /**
     * readOnly and removable are fixed at construction and cannot change afterwards.
     */
    public FileRowItem(RowModel rowModel, String referenceTypeGuid, boolean readOnly, boolean removable) {
        this.referenceTypeGuid = referenceTypeGuid;
        this.readOnly = readOnly;
        this.removable = removable;
        // The row's primary key serves as both the attachment guid and the file guid used to ask
        // for a token.
        this.guid = this.fileGuid = rowModel.PrimaryKey;
        if (rowModel.KeyValues != null) {
            for (KeyValueModel keyValue : rowModel.KeyValues) {
                // The name accepts a value of any type, but the size is read only from a Number,
                // so a size sent as text is ignored.
                if (KEY_FILE_NAME.equals(keyValue.Key) && keyValue.Value != null) {
                    this.fileName = String.valueOf(keyValue.Value);
                } else if (KEY_FILE_SIZE.equals(keyValue.Key) && keyValue.Value instanceof Number) {
                    this.fileSize = ((Number) keyValue.Value).longValue();
                }
            }
        }
    }

    /**
     * A cached copy opens at once; otherwise the download token is asked for first, and the file
     * is downloaded with it when it arrives.
     */
    @Override
    public void open(Application application, FileOperationCallback callback, String fileName) {
        // With no application nothing happens, and the callback is not told.
        if (application == null) {
            return;
        }
        if (findCachedFile(application, callback, fileName) != null) {
            callback.U();
        } else {
            callback.S();
            new DdmCallTask(this, application, application, callback, 6).updateAccountData();
        }
    }

    /**
     * Saves the file to Downloads under the given name once its download token arrives; the id of
     * the download is not known here, so 0 is returned.
     */
    @Override
    public long upload(Context context, String name, String callback) {
        // Returns before the file is saved; the save follows only when the token request
        // completes.
        new DdmCallTask(this, context, context, name, 7).updateAccountData();
        return 0;
    }

    /**
     * Files of an editable field can be removed from the list instead of being saved.
     */
    @Override
    public boolean isPersistent() {
        return !removable;
    }
}
