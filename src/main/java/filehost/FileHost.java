package filehost;

import android.content.Context;

import com.jaltetec.didgah.common.async.AsyncOperationException;
import com.jaltetec.didgah.common.configuration.Configuration;

import app.file.BaseFile;
import app.log.FormResult;

import java.util.ArrayList;

/**
 * What hosts a file list (FileAdapter): a form's attachment field or a task's file section.
 */
public interface FileHost {
    Context getContext();

    /**
     * Called with the exception of a failed asynchronous operation. The host decides how to show
     * it.
     */
    void showError(AsyncOperationException result);

    Configuration.AccessResult getAccessResult();

    /**
     * A row was removed from the list.
     */
    void hideLoading();

    /**
     * Runs the action once the storage permission is granted.
     */
    void handleResult(FormResult formResult);

    /**
     * Files were picked and added to the list.
     */
    void onFilesSelected(ArrayList files);

    /**
     * The name the file is opened under.
     */
    String getFileName(BaseFile file);
}
