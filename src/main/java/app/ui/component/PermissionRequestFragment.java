/*
 * Base fragment that asks for a set of runtime permissions and calls the subclass's
 * onPermissionsGranted when none is missing. requestPermissions checks each permission. Those for
 * which shouldShowRequestPermissionRationale is true are explained in an alert dialog, and the
 * rest go to the system request through the launcher registered in onAttach, whose results reach
 * CallbackAdapter. The request code and extra arguments wait in fields for the later callback.
 * Both sets of missing permissions are cleared when handlePermissionResult runs.
 */
package app.ui.component;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.HashSet;

import app.action.CallbackAdapter;
import app.dialog.NegativeButtonListener;
import app.resources.DialogStrings;
import app.util.AppUtils;

public abstract class PermissionRequestFragment extends ObservingFragment {

    /**
     * The rationale dialog uses negativeListener for cancelling and positiveListener for its
     * positive button; each listener holds this fragment.
     */
    public final CancelListener negativeListener = new CancelListener(1, this);
    public final PermissionListener positiveListener = new PermissionListener(this, 0);
    public final PermissionListener settingsListener = new PermissionListener(this, 1);
    public final PermissionListener returnListener = new PermissionListener(this, 2);

    public ActivityResultLauncher permissionLauncher;

    /**
     * Stored by requestPermissions so the code and extra arguments are still available when the
     * asynchronous result arrives.
     */
    public int requestCode;
    public Object[] grantResults;

    /**
     * Created only when a permission is missing and reset to null by handlePermissionResult, so
     * null means nothing is pending.
     */
    public HashSet deniedPermissions;
    public HashSet rationalePermissions;
    public boolean checkingPermissions;

    // ##########################
    // Methods: Abstract
    // ##########################

    public abstract void onPermissionsGranted(int requestCode);

    // ##########################
    // Methods: Lifecycle
    // ##########################

    @Override
    public final void onAttach(Context context) {
        // The launcher must be registered here, during attach; registering after creation throws.
        super.onAttach(context);
        this.permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new CallbackAdapter(10, this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    // ##########################
    // Methods: Helper
    // ##########################

    public final void requestPermissions(int requestCode, String[] permissions, Object... grantResults) {
        // Nothing is stored or checked while detached, since the permission checks need the
        // activity.
        if (getActivity() == null)
            return;

        this.requestCode = requestCode;
        this.grantResults = grantResults;

        if (getActivity() != null) {

            checkingPermissions = false;

            // For example, with CAMERA granted, RECORD_AUDIO refused earlier with a rationale
            // allowed, and one permission never asked, the result is one rationale entry and one
            // denied entry; CAMERA is skipped.
            for (String permission : permissions) {
                if (getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    // Show rationale?
                    if (shouldShowRequestPermissionRationale(permission)) {
                        // The sets are not emptied at the start of a call, so entries from an
                        // earlier request that never reached handlePermissionResult are still in
                        // them.
                        if (rationalePermissions == null) {
                            rationalePermissions = new HashSet<>();
                        }
                        rationalePermissions.add(permission);
                    } else {
                        if (deniedPermissions == null) {
                            deniedPermissions = new HashSet<>();
                        }
                        deniedPermissions.add(permission);
                    }
                }
            }
        }

        // With nothing missing, the subclass is told at once; if every permission is already
        // granted, the call goes straight to onPermissionsGranted(requestCode).
        if (AppUtils.isNullOrEmpty(deniedPermissions) && AppUtils.isNullOrEmpty(rationalePermissions))
            handlePermissionResult(permissions);

        // Denied permissions take priority: when both sets have entries, only the system request
        // is launched and the rationale dialog is not shown in this call.
        if (!AppUtils.isNullOrEmpty(deniedPermissions))
            permissionLauncher.launch((String[]) deniedPermissions.toArray(new String[0]));

        else if (!AppUtils.isNullOrEmpty(rationalePermissions)) {
            final FragmentActivity activity = getActivity();
            final ArrayList<String> permissionsList = new ArrayList<>(rationalePermissions);
            if (activity != null) {

                AppUtils.hideKeyboard(activity);

                StringBuilder builder = new StringBuilder();
                for (String permission : permissionsList) {
                    // One line per permission, each from getPermissionDeniedMessage, so two
                    // explained permissions give two lines.
                    builder.append(getPermissionDeniedMessage(activity, permission)).append("\n");
                }

                final AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                alertDialogFragment.cancelableOnTouchOutside = true;

                if (negativeListener != null)
                    alertDialogFragment.cancelListener = negativeListener;

                alertDialogFragment.message = builder.toString();
                alertDialogFragment.iconResource = 0;

                alertDialogFragment.positiveButtonText = activity.getString(DialogStrings.dialog_fragment_permission_rational__button_positive_title);
                alertDialogFragment.positiveListener = positiveListener;
                alertDialogFragment.negativeButtonText = activity.getString(DialogStrings.dialog__negative_button_title_return);
                // The negative button gets its own NegativeButtonListener rather than
                // negativeListener.
                alertDialogFragment.negativeListener = new NegativeButtonListener(1);
                alertDialogFragment.show(activity.getSupportFragmentManager(), "tag_dialog_show_rational_permission");
            }
        }
    }

    public final void handlePermissionResult(String[] permissions) {
        // Both sets are cleared before the callback, so a new request made inside
        // onPermissionsGranted starts with empty sets.
        rationalePermissions = null;
        deniedPermissions = null;

        // Extra arguments passed with the request stay in grantResults for the subclass to read.
        onPermissionsGranted(requestCode);
    }

    // ##########################
    // Methods: Helpers
    // ##########################

    public static String getPermissionDeniedMessage(FragmentActivity activity, String permission) {
        // Default permission denied message
        int messageResourceIndex = DialogStrings.fragment_permission__denied_permission_message;
        // An unmatched permission keeps its raw name. Matched permissions map to a localized name,
        // with read and write variants sharing one; RECORD_AUDIO, for example, becomes the
        // microphone string.
        String permissionFriendlyName = permission;

        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                permissionFriendlyName = activity.getResources().getString(DialogStrings.fragment_permission__permission_external_storage);
                break;

            // These two names are compared as plain strings.
            case "android.permission.READ_INTERNAL_STORAGE":
            case "android.permission.WRITE_INTERNAL_STORAGE":
                permissionFriendlyName = activity.getResources().getString(DialogStrings.fragment_permission__permission_internal_storage);
                break;

            case Manifest.permission.CAMERA:
                permissionFriendlyName = activity.getResources().getString(DialogStrings.fragment_permission__permission_camera);
                break;

            case Manifest.permission.RECORD_AUDIO:
                permissionFriendlyName = activity.getResources().getString(DialogStrings.fragment_permission__permission_microphone);
                break;

            case Manifest.permission.ACCESS_FINE_LOCATION:
                permissionFriendlyName = activity.getResources().getString(DialogStrings.fragment_permission__permission_location);
                break;

            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.WRITE_CALENDAR:
                permissionFriendlyName = activity.getResources().getString(DialogStrings.fragment_permission__permission_calendar);
                break;
        }
        // The friendly name fills the message's format argument.
        return activity.getResources().getString(messageResourceIndex, permissionFriendlyName);
    }
}
