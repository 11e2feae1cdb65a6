/*
 * Lists files in a RecyclerView and owns the single progress dialog and dismissed flag shared by
 * every CustomFileCallback built on this adapter. Binding a row fills its views through
 * FileViewHolder and attaches FileItemClickListener instances for opening, downloading or removing
 * the file. showProgress creates the dialog on first use, wires DismissListener so that a user
 * dismissal sets dismissed, and resets the dialog to an indeterminate state each time it is
 * reused.
 */
package file.list;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.file.AttachmentFile;
import app.file.BaseFile;
import app.file.BodyFile;
import app.file.ImageFileItem;
import app.file.RemovableAttachmentFile;
import app.file.RemovableBodyFile;
import filehost.FileHost;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.util.AppUtils;

public final class FileAdapter extends RecyclerView.Adapter {

    /**
     * Raw list of BaseFile items; null shows an empty list, and row removal edits it in place, so
     * it must support remove.
     */
    public List files;
    public ProgressDialog progressDialog;
    public boolean dismissed;
    public final FileHost host;

    public FileAdapter(FileHost host, List files) {
        this.host = host;
        this.host.getContext();
        // resolveExtension runs once on each BodyFile, before any row is bound.
        if (files != null) {
            for (Object o : files) {
                if (o instanceof BodyFile) {
                    ((BodyFile) o).resolveExtension();
                }
            }
        }
        this.files = files;
    }

    @Override
    public int getItemCount() {
        List list = this.files;
        return list != null ? list.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View simpleListView = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.didgah_file_list_item_file, parent, false);
        return new FileViewHolder(simpleListView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder materialViewHolder, int position) {
        FileViewHolder holder = (FileViewHolder) materialViewHolder;
        final BaseFile file = (BaseFile) files.get(position);
        if ((file instanceof RemovableAttachmentFile) || (file instanceof ImageFileItem) ||
                (file instanceof RemovableBodyFile)) {
            holder.bind(host.getContext(), file, true);
        } else if (file instanceof AttachmentFile) {
            holder.bind(host.getContext(), file, true);
        } else if (file instanceof BodyFile) {
            holder.bind(host.getContext(), file, false);
        }
        // The listener reads the holder's adapter position at click time, so it still targets the
        // right item after rows are inserted or removed.
        holder.itemView.setOnClickListener(new FileItemClickListener(this, holder, 0));
        final ImageView imageView = holder.downloadView;
        // Files that cannot be downloaded hide the side icon; persistent files get the drop-down
        // arrow wired to download, and the others get a remove icon wired to drop the row.
        if (file.canDownload()) {
            imageView.setVisibility(View.VISIBLE);
            if (file.isPersistent()) {
                // A recycled row may still show the remove icon of the file it showed before.
                imageView.setImageResource(DrawableIds.ic_navigation_arrow_drop_down);
                imageView.setOnClickListener(new FileItemClickListener(this, holder, 1));
            } else {
                imageView.setImageResource(DrawableIds.ic_remove);
                imageView.setOnClickListener(new FileItemClickListener(this, holder, file));
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    public static void showProgress(FileAdapter adapter, BaseFile baseFile, int str) {
        if (adapter.host.getContext() == null) {
            return;
        }
        // The dialog is built once and reused; only this first call attaches DismissListener kind
        // 0, which sets dismissed on this adapter.
        if (adapter.progressDialog == null) {
            adapter.progressDialog = new ProgressDialog(adapter.host.getContext());
            adapter.progressDialog.setCanceledOnTouchOutside(false);
            // Style 1 is the horizontal bar, and a null number format hides the count text so that
            // only the percentage shows.
            adapter.progressDialog.setProgressStyle(1);
            adapter.progressDialog.setProgressNumberFormat(null);
            adapter.progressDialog.setOnDismissListener(new DismissListener(0, adapter));
        }
        // Each call restarts the dialog as indeterminate at 0; ProgressUpdater switches it to
        // determinate on the first progress value.
        adapter.progressDialog.setIndeterminate(true);
        final Context context = adapter.host.getContext();
        adapter.progressDialog.setTitle(context != null ? AppUtils.createChipSpan(context, context.getString(str)) : null);
        adapter.progressDialog.setMessage(AppUtils.createChipSpan(adapter.host.getContext(), baseFile.fileName));
        if (!adapter.progressDialog.isShowing()) {
            try {
                adapter.progressDialog.show();
            } catch (Exception e) {
            }
        }
        adapter.progressDialog.setProgress(0);
    }

}
