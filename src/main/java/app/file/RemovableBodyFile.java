/*
 * A body file that isPersistent reports as not persistent and whose upload always throws
 * UnsupportedOperationException; the rest comes from BodyFile.
 */
package app.file;

import android.content.Context;

import com.jaltetec.didgah.didgahfile.model.FileModel;

public final class RemovableBodyFile extends BodyFile {

    public RemovableBodyFile(FileModel fileModel) {
        super(fileModel);
    }

    @Override
    public final long upload(Context context, String name, String callback) {
        throw new UnsupportedOperationException("This method is not supported in this file type");
    }
}
