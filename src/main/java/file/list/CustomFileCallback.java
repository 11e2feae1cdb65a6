/*
 * Drives one file operation against a FileAdapter's shared progress dialog and opens the file when
 * the operation completes. R and S show the dialog with an opening or a downloading title, V hands
 * progress to ProgressUpdater on the main thread, and J reports the adapter's dismissed flag,
 * which DismissListener sets. U closes the dialog and, unless it was dismissed earlier, starts an
 * app for the file, plays it in an audio sheet or shows a toast. onExceptionOccurred logs the
 * error, closes the dialog and lets the host show the error.
 */
package file.list;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;


import java.util.List;

import com.jaltetec.didgah.common.async.AsyncOperationException;
import app.file.BaseFile;
import app.file.BodyFile;
import app.file.ImageFileItem;
import app.holder.AppLogger;
import app.file.FileOperationCallback;
import filehost.FileHost;
import app.ids.StringIds;
import app.ui.component.AudioPlayerDialog;

public final class CustomFileCallback extends FileOperationCallback {

    public final BaseFile file;
    public final FileAdapter adapter;

    public CustomFileCallback(FileAdapter fileAdapter, BaseFile baseFile, int position) {
        this.adapter = fileAdapter;
        // The flag is shared by every callback built on this adapter; resetting it here keeps a
        // dismissal left over from an earlier operation from cancelling this one.
        this.adapter.dismissed = false;
        this.file = baseFile;
    }

    @Override
    public void R() {
        FileAdapter.showProgress(adapter, file, StringIds.dialog_download_body_file__title_open);
    }

    @Override
    public void S() {
        FileAdapter.showProgress(adapter, file, (file instanceof BodyFile) ? StringIds.dialog_download_body_file__title : StringIds.dialog_download_attachment__title);
    }

    @Override
    public boolean J() {
        return adapter.dismissed;
    }

    @Override
    public void U() {
        if (adapter.host.getContext() == null) {
            return;
        }
        // Dialog dismiss listeners are delivered through a posted message, so the dismissed check
        // below still reflects only a dismissal the user made before this call.
        if (adapter.progressDialog != null && adapter.progressDialog.isShowing()) {
            adapter.progressDialog.dismiss();
        }
        if (!adapter.dismissed) {
            final Intent intent = file.createOpenIntent(adapter.host.getContext(), adapter.host.getFileName(file), adapter.host.getAccessResult());
            if (intent != null) {
                // MATCH_DEFAULT_ONLY keeps only activities that accept implicit intents; an empty
                // result means no installed app can open the file, so a toast replaces
                // startActivity.
                final List<ResolveInfo> resolveActivities = adapter.host.getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveActivities.isEmpty()) {
                    Toast.makeText(adapter.host.getContext(), StringIds.file_appropriate_app_not_installed, Toast.LENGTH_LONG).show();
                } else {
                    adapter.host.getContext().startActivity(intent);
                }
            } else if (file instanceof ImageFileItem && ((ImageFileItem) file).documentInfo.selected) {
                final Uri audioUri = Uri.parse(((ImageFileItem) file).documentInfo.uriString);
                final AudioPlayerDialog audioPlayerDialog = new AudioPlayerDialog();
                final Bundle arguments = new Bundle();
                arguments.putParcelable("key_voice_uri", audioUri);
                audioPlayerDialog.setArguments(arguments);
                audioPlayerDialog
                        .show((((AppCompatActivity) adapter.host.getContext())
                                .getSupportFragmentManager()), "tag_audio_player_bottom_sheet_dialog");
            } else {
                Toast.makeText(adapter.host.getContext(), StringIds.file_cannot_open, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void V(float progress) {
        new Handler(adapter.host.getContext().getMainLooper()).post(new ProgressUpdater(this, progress));
    }

    @Override
    public void onExceptionOccurred(int code, AsyncOperationException result) {
        AppLogger.getInstance().logException("FileAdapter.CustomFileCallback", result);
        FileAdapter fileAdapter = adapter;
        if (fileAdapter.progressDialog != null) {
            fileAdapter.progressDialog.dismiss();
        }
        FileHost fileHost = fileAdapter.host;
        if (fileHost != null) {
            fileHost.showError(result);
        }
    }

}
