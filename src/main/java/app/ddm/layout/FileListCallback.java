/*
 * Relays file events from a FileListItem's file list back to that item. It takes the context from
 * the form view and runs download results at once. It also keeps the list's visibility and the add
 * button in step with how many files the adapter holds.
 */
package app.ddm.layout;

import android.content.Context;
import android.view.View;

import com.jaltetec.didgah.ddm.view.LordaRioView;

import com.jaltetec.didgah.common.async.AsyncOperationException;
import app.file.BaseFile;
import app.log.FormResult;
import com.jaltetec.didgah.common.configuration.Configuration;
import filehost.FileHost;

import java.util.ArrayList;

/**
 * File-event callback of a FileListItem.
 */
public final class FileListCallback implements FileHost
{
    public FileListCallback(FileListItem item)
    {
        this.item = item;
    }

    public final FileListItem item;

    @Override
    public Context getContext()
    {
        return ((LordaRioView) this.item.formContext.target).getContext();
    }

    @Override
    public Configuration.AccessResult getAccessResult()
    {
        return null;
    }

    /**
     * The legacy form asks for no storage permission first: the download runs at once.
     */
    @Override
    public void handleResult(FormResult formResult)
    {
        formResult.execute();
    }

    @Override
    public String getFileName(BaseFile file)
    {
        return file.fileName;
    }

    @Override
    public void showError(AsyncOperationException date)
    {
    }

    @Override
    public void onFilesSelected(ArrayList nameAndSize)
    {
        // When the list is still hidden, list work is deferred by 200 ms through a posted
        // FormFieldRunnable. The add button is refreshed right away either way, so reaching the
        // file limit hides it at once.
        FileListItem item = this.item;
        if (item.fileList.getVisibility() != View.VISIBLE)
        {
            item.fileList.postDelayed(new FormFieldRunnable(23, this), 200);
        }

        item.updateAddButton();
    }

    @Override
    public void hideLoading()
    {
        FileListItem item = this.item;
        // An empty adapter collapses the list to GONE so no blank space remains, while a non-empty
        // list keeps its current visibility.
        if (item.fileList.getFileAdapter().getItemCount() == 0)
        {
            item.fileList.setVisibility(View.GONE);
        }

        item.updateAddButton();
    }
}
