/*
 * Handles taps on a file row and on its side icon, choosing among opening, downloading and
 * removing by the action code. Each handler looks up the file by the holder's current adapter
 * position and gives up when that position is negative, as it is once the row has left the
 * adapter. Opening goes through BaseFile.open with a CustomFileCallback, downloading goes through
 * a FormResult, and removal edits the adapter's list directly.
 */
package file.list;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.file.AttachmentFile;
import app.file.BaseFile;
import app.file.ImageFileItem;
import app.ids.StringIds;
import app.log.FormResult;
import androidx.core.content.ContextCompat;

import java.util.List;

public final class FileItemClickListener implements View.OnClickListener {

    // 0: open the file, 1: download the attachment, 2: remove the file from the list
    public final int action;
    public final FileAdapter adapter;
    public final FileViewHolder holder;

    public FileItemClickListener(FileAdapter fileAdapter, FileViewHolder fileViewHolder, int action) {
        this.action = action;
        this.adapter = fileAdapter;
        this.holder = fileViewHolder;
    }

    public FileItemClickListener(FileAdapter fileAdapter, FileViewHolder fileViewHolder, BaseFile file) {
        this.action = 2;
        this.adapter = fileAdapter;
        this.holder = fileViewHolder;
    }

    @Override
    public void onClick(View view) {
        // Action 2, like any value other than 0 and 1, removes the row.
        switch (action) {
            case 0:
                onItemClick(view);
                break;
            case 1:
                onDownloadClick(view);
                break;
            default:
                onRemoveClick(view);
                break;
        }
    }

    private void onItemClick(View view) {

        if (adapter.host.getContext() == null) {
            return;
        }

        final int position = holder.getAdapterPosition();
        if (position < 0) {
            return;
        }
        final BaseFile file = (BaseFile) adapter.files.get(position);
        final boolean isImageFileItem = file instanceof ImageFileItem;
        // Only ImageFileItem and AttachmentFile rows react to a tap; other file types are ignored.
        if (isImageFileItem || file instanceof AttachmentFile) {
            // an empty guid means the user has no access to the file
            if (!isImageFileItem && TextUtils.equals(file.guid, "00000000-0000-0000-0000-000000000000")) {
                final int message = (file instanceof AttachmentFile) ?
                        StringIds.error__view_attachment_access_denied :
                        StringIds.error__view_body_file_access_denied;
                Toast.makeText(adapter.host.getContext(), message, Toast.LENGTH_LONG).show();
            } else if (file.fileName == null && file.age == 0) {
                Toast.makeText(adapter.host.getContext(), StringIds.error__view_attachment_file_has_issue_from_server, Toast.LENGTH_LONG).show();
            } else {
                // The host context must be an Activity; the callback then shows progress on the
                // adapter's dialog and opens the file when the operation is done.
                file.open(((Activity) adapter.host.getContext()).getApplication(), new CustomFileCallback(adapter, file, holder.getAdapterPosition()), file.getDownloadUrl());

            }
        }

    }

    private void onDownloadClick(View view) {
        final int position = holder.getAdapterPosition();
        if (position < 0) {
            return;
        }
        final BaseFile file = (BaseFile) adapter.files.get(position);
        if (adapter.host.getContext() != null && file instanceof AttachmentFile) {
            final FormResult formResult = new FormResult(adapter, file, holder, 1);
            // From API 29 no storage permission is checked; below that, without
            // WRITE_EXTERNAL_STORAGE granted, the FormResult is handed to the host instead of
            // being executed here.
            if (Build.VERSION.SDK_INT >= 29 || ContextCompat.checkSelfPermission(adapter.host.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                formResult.execute();
            } else {
                adapter.host.handleResult(formResult);
            }
        }
    }

    private void onRemoveClick(View view) {
        final int position = holder.getAdapterPosition();
        final List files = adapter.files;
        if (files != null && position >= 0) {
            // notifyItemRemoved gets the same position that was just removed, so the RecyclerView
            // animation matches the list; remove throws if the list is fixed-size.
            files.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.host.hideLoading();
        }
    }

}
