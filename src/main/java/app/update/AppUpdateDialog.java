/*
 * Builds the update offer from the AppUpdateInfo passed in the arguments. The first release fills
 * the title and the change text, and every download item becomes a spinner row. The positive
 * button and a cancel are each handed to a listener built with a fixed code and this fragment. A
 * missing info object, release list or download list leaves the default texts or an empty spinner
 * instead of failing.
 */
package app.update;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import app.callbacks.ProcessDialogClickListener;
import app.ui.component.CancelListener;

import com.jaltetec.didgah.bpms.R;

/**
 * Offers the newest release (argument "key_app_update"): its changes and the download providers;
 * the chosen one's page is opened. Turning a forced update down closes the screen that offered it.
 */
public class AppUpdateDialog extends AppCompatDialogFragment {

    public PendingUpdate pendingRequest;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws when the fragment was created without arguments, but a missing
        // key only yields null, which the checks below allow.
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) requireArguments().getSerializable("key_app_update");

        // The root is null because the AlertDialog, not a parent view, hosts this layout.
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_app_update, null);
        TextView title = view.findViewById(R.id.dialog_app_update__text_view_title);
        TextView changeSet = view.findViewById(R.id.dialog_app_update__text_view_change_set);
        Spinner downloads = view.findViewById(R.id.dialog_app_update__spinner_downloads);

        // The update site lists the newest release first.
        if (appUpdateInfo != null && appUpdateInfo.releases != null && !appUpdateInfo.releases.isEmpty()) {
            Release newest = appUpdateInfo.releases.get(0);
            // The version number goes into the string's placeholder as text, so version 42 is
            // shown as "42".
            title.setText(getString(R.string.dialog_app_update__title, newest.getVersionNumber()));
            changeSet.setText(newest.getDescription());
        }
        // ArrayAdapter labels each row with toString, which for DownloadItem is its provider.
        ArrayAdapter<DownloadItem> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        if (appUpdateInfo != null && appUpdateInfo.downloads != null)
            adapter.addAll(appUpdateInfo.downloads);
        downloads.setAdapter(adapter);

        // The spinner itself, not its current choice, goes to the button listener, so the listener
        // can read the row picked when the button is clicked.
        return new AlertDialog.Builder(requireContext())
                .setView(view)
                .setPositiveButton(R.string.dialog_app_update__button_download, new ProcessDialogClickListener(5, this, downloads))
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The fragment's own cancel handling runs first, then the shared listener.
        super.onCancel(dialog);
        new CancelListener(2, this).onCancel(dialog);
    }
}
