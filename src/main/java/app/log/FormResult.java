package app.log;

import app.file.BaseFile;

import file.list.FileAdapter;
import file.list.FileViewHolder;

/**
 * Saves an attachment of a file list to the public Downloads folder through the download
 * manager; a FileHost runs it once the storage permission is granted.
 */
public final class FormResult {
    public final FileAdapter adapter;
    public final BaseFile file;
    public final FileViewHolder holder;
    public final int kind;

    public FormResult(FileAdapter adapter, BaseFile file, FileViewHolder holder, int kind) {
        this.adapter = adapter;
        this.file = file;
        this.holder = holder;
        this.kind = kind;
    }

    /**
     * With no context the method returns without starting a download or reporting anything. The
     * context is read again for the call below.
     */
    public void execute() {
        if (adapter.host.getContext() == null) {
            return;
        }
        // BaseFile.upload hands the file's download URL to the download manager.
        file.upload(adapter.host.getContext(), file.fileName, file.getDownloadUrl());
    }
}
