/*
 * Base for fragments that need runtime permissions. Subclasses call checkAndRequestPermissions
 * with a request code, extra args and permission names, and get onPermissionResult once nothing is
 * left to ask for. Missing permissions are split into two sets: those requested through the
 * launcher registered in onAttach, and those for which a rationale dialog lists one message line
 * per permission. Below API 23 every permission is reported as granted at once.
 */
package com.jaltetec.didgah.common.ui;

import a3.CancelListener;
import a3.ConfirmActionListener;
import a3.NegativeActionListener;
import a3.PermissionResultListener;
import a3.PositiveActionListener;
import a3.SelectionDialogFragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.m_2;
import androidx.fragment.app.n_2;
import androidx.fragment.app.o_2;

import c3.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;

import m2.Strings;

public abstract class PermissionFragment extends BaseFragment {

    public static final int REQUEST_NONE = 0;

    /**
     * Created lazily on the first missing permission and set back to null by
     * notifyPermissionsGranted; until then entries carry over between calls.
     */
    public HashSet requestablePermissions;
    /**
     * Holds missing permissions for which B reports that a rationale should be shown.
     */
    public HashSet rationalePermissions;
    public boolean permissionsChecked;
    public Object[] requestArgs;
    public int requestCode;
    public o_2 permissionLauncher;
    /**
     * The listeners are built once with this fragment and given to the rationale dialog.
     */
    public final PositiveActionListener positiveAction = new PositiveActionListener(1, this);
    public final CancelListener cancelListener = new CancelListener(this);
    public final PermissionResultListener resultListener = new PermissionResultListener(this);
    public final ConfirmActionListener rationaleListener = new ConfirmActionListener(1, this);

    /**
     * Example: "android.permission.CAMERA" puts the camera string into the denied-permission
     * template, while an unlisted name such as "android.permission.SEND_SMS" is inserted as its
     * raw text.
     */
    public static String getPermissionDeniedMessage(FragmentActivity activity, String permission) {

        String errorMessage;
        switch (permission) {
            case "android.permission.READ_CALENDAR":
            case "android.permission.WRITE_CALENDAR":
                errorMessage = activity.getResources().getString(Strings.fragment_permission__permission_calendar);
                break;
            case "android.permission.CAMERA":
                errorMessage = activity.getResources().getString(Strings.fragment_permission__permission_camera);
                break;
            case "android.permission.READ_EXTERNAL_STORAGE":
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                errorMessage = activity.getResources().getString(Strings.fragment_permission__permission_external_storage);
                break;
            case "android.permission.READ_INTERNAL_STORAGE":
            case "android.permission.WRITE_INTERNAL_STORAGE":
                errorMessage = activity.getResources().getString(Strings.fragment_permission__permission_internal_storage);
                break;
            case "android.permission.ACCESS_FINE_LOCATION":
                errorMessage = activity.getResources().getString(Strings.fragment_permission__permission_location);
                break;
            case "android.permission.RECORD_AUDIO":
                errorMessage = activity.getResources().getString(Strings.fragment_permission__permission_microphone);
                break;
            default:
                errorMessage = permission;
        }

        // The chosen text fills the template's single format argument.
        return activity.getResources().getString(Strings.fragment_permission__denied_permission_message, errorMessage);
    }

    @Override
    public final void onAttach(Context context) {
        // Registration happens here because, as the exception below states, results must be
        // registered before the fragment is created.
        super.onAttach(context);

        // Register the multiple-permissions request launcher.
        c.b_2 resultActivityContract = new c.b_2();
        r0.d_2 permissionsResultCallback = new r0.d_2(PermissionFragment.this);

        m_2 registryProvider = new m_2(this);

        if (j > 1) {
            throw new IllegalStateException("Fragment " + PermissionFragment.this
                    + " is attempting to registerForActivityResult after being created. Fragments"
                    + " must call registerForActivityResult() before they are created (i.e. initialization, "
                    + "onAttach(), or onCreate()).");
        }

        AtomicReference resultCallbackWrapper = new AtomicReference<>();

        // The launcher and permissionLauncher share resultCallbackWrapper, which links calls made
        // through permissionLauncher to this registration.
        n_2 launcher = new n_2(
                PermissionFragment.this, registryProvider, resultCallbackWrapper, resultActivityContract, permissionsResultCallback);

        // Depending on the state value, registration runs now or the launcher is queued in the
        // list to run later.
        if (j >= 0) {
            launcher.a();
        } else {
            c0.add(launcher);
        }

        permissionLauncher = new o_2(resultCallbackWrapper);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    /**
     * When u() is null nothing is stored and no callback fires.
     */
    public final void checkAndRequestPermissions(int request, Object[] args, String... permissions) {

        if (u() == null) return;

        requestCode = request;
        requestArgs = args;

        if (Build.VERSION.SDK_INT >= 23) {
            if (u() != null) {

                boolean shouldShowRationale;
                permissionsChecked = false;
                for (String perm : permissions) {
                    // A result other than 0 (PackageManager.PERMISSION_GRANTED) marks the
                    // permission as missing; granted ones are skipped.
                    if (u().checkSelfPermission(perm) != 0) {
                        // A null B counts as no rationale, so the permission goes to the
                        // requestable set.
                        shouldShowRationale = B != null && B.u(perm);
                        if (shouldShowRationale) {
                            if (rationalePermissions == null)
                                rationalePermissions = new HashSet<>();

                            rationalePermissions.add(perm);
                        } else {
                            if (requestablePermissions == null)
                                requestablePermissions = new HashSet<>();

                            requestablePermissions.add(perm);
                        }
                    }
                }
            }

            // Nothing is missing, so the subclass hears about the result right away.
            if (AppUtils.isEmpty(requestablePermissions) && AppUtils.isEmpty(rationalePermissions)) {

                notifyPermissionsGranted(permissions);
            }

            // Requestable permissions come first. Example: CAMERA needing a rationale and
            // RECORD_AUDIO not yields a launch for RECORD_AUDIO only, with CAMERA left in the
            // rationale set.
            if (!AppUtils.isEmpty(requestablePermissions)) {

                permissionLauncher.a(((String[]) requestablePermissions.toArray(new String[0])));
            } else if (!AppUtils.isEmpty(rationalePermissions)) {

                FragmentActivity activity = u();
                ArrayList<String> permissionsList = new ArrayList<String>(rationalePermissions);

                if (activity == null) return;

                AppUtils.prepareForDialog(activity);

                // Each permission adds one line ending in a newline, so the message has one line
                // per permission.
                final StringBuilder errorMessage = new StringBuilder();
                for (String permission : permissionsList) {
                    errorMessage.append(getPermissionDeniedMessage(activity, permission));
                    errorMessage.append("\n");
                }

                SelectionDialogFragment selectionDialogFragment = new SelectionDialogFragment();
                // The dialog can be dismissed, and a dismissal goes to cancelListener.
                selectionDialogFragment.cancelable = true;
                if (cancelListener != null)
                    selectionDialogFragment.cancelListener = cancelListener;
                selectionDialogFragment.message = errorMessage.toString();
                selectionDialogFragment.iconResId = 0;
                selectionDialogFragment.positiveTitle = activity.getString(Strings.dialog_fragment_permission_rational__button_positive_title);
                selectionDialogFragment.positiveListener = positiveAction;
                String negativeTitle = activity.getString(Strings.dialog__negative_button_title_return);
                NegativeActionListener negativeListener = new NegativeActionListener();
                selectionDialogFragment.negativeTitle = negativeTitle;
                selectionDialogFragment.negativeListener = negativeListener;

                // The tag names the dialog in the activity's fragment manager.
                selectionDialogFragment.r0(activity.r(), "tag_dialog_show_rational_permission");
            }
        } else {

            // Below API 23 permissions are granted at install time, so none need asking.
            notifyPermissionsGranted(permissions);
        }
    }

    /**
     * Clears both sets so the next check starts empty. The stored args stay in requestArgs for
     * the subclass to read.
     */
    public final void notifyPermissionsGranted(String[] permissions) {

        rationalePermissions = null;
        requestablePermissions = null;

        onPermissionResult(requestCode, permissions);
    }

    /**
     * Receives the request code stored by the last check and the permissions that were passed to
     * it.
     */
    public abstract void onPermissionResult(int requestCode, String[] permissions);
}
