package app.ui.component;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Buttons of the permission dialogs, by kind: 0 asks again for the permissions that needed an
 * explanation, 1 opens the app's settings page for permissions denied for good, 2 returns.
 */
public final class PermissionListener implements DialogInterface.OnClickListener {
    public final PermissionRequestFragment fragment;
    public final int kind;

    public PermissionListener(PermissionRequestFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // Either may still be null, and then the button asks nothing.
                if (fragment.rationalePermissions != null && fragment.permissionLauncher != null) {
                    // The launcher takes an array, so the list is copied into one.
                    fragment.permissionLauncher.launch((String[]) fragment.rationalePermissions.toArray(new String[0]));
                }
                break;
            case 1:
                // A fragment no longer attached has no activity to take the package name from, so
                // nothing opens.
                if (fragment.getActivity() != null) {
                    // The settings page is addressed by a package: URI naming this app.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", fragment.getActivity().getPackageName(), null));
                    fragment.startActivity(intent);
                }
                break;
            // Kind 2 and any other kind only close the dialog.
            default:
                dialog.dismiss();
                break;
        }
    }
}
