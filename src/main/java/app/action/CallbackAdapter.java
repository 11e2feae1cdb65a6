/*
 * Routes three kinds of Android callback to the object held in delegate: pull-to-refresh, a
 * permission request result, and window-insets changes. Each callback casts delegate to the one
 * type it expects. The permission path splits the result map into granted and denied names and
 * passes the granted ones to the fragment. For the denied ones, it either shows a settings dialog
 * or clears the fragment's pending lists. The insets path uses kind to pick between padding a
 * drawer background layout and padding an activity's view.
 */
package app.action;

import android.os.Build;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaltetec.didgah.common.onboarding.trial.TrialOnBoardingActivity;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.common.ui.NavigationDrawerBackgroundLayout;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.Map;

import app.res.R;
import app.ui.component.AlertDialogFragment;
import app.ui.component.PermissionListener;
import app.ui.component.PermissionRequestFragment;
import app.util.AppUtils;

public final class CallbackAdapter implements SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback,
        androidx.core.view.OnApplyWindowInsetsListener {

    /**
     * Only onApplyWindowInsets reads kind: 8 pads an activity's view, and any other value pads a
     * drawer background layout.
     */
    public final int kind;

    /**
     * Each callback casts delegate to its own target type, so an adapter must only be registered
     * for the callback matching its delegate, or the cast throws ClassCastException.
     */
    public final Object delegate;

    public CallbackAdapter(final int kind, final Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public void onRefresh() {
        // Pull to refresh (kind 0) hands over to the list's callback, which reloads from the first page.
        final CustomRecyclerView recyclerView = (CustomRecyclerView) this.delegate;
        if (recyclerView.customRecyclerViewListener != null) {
            recyclerView.customRecyclerViewListener.onCabClosed();
        }
    }

    @Override
    public void onActivityResult(final Object o) {
        final PermissionRequestFragment permissionFragment = (PermissionRequestFragment) this.delegate;
        // The map pairs each requested permission name with whether it was granted; a null value
        // is treated as denied.
        final Map<String, Boolean> map = (Map<String, Boolean>) o;
        final ArrayList<String> list = new ArrayList<>();
        final ArrayList<String> list2 = new ArrayList<>();
        for (final String s : map.keySet()) {
            final Boolean b = map.get(s);
            if (b != null && b) {
                list.add(s);
            } else {
                list2.add(s);
            }
        }
        final String[] array = list.toArray(new String[0]);
        final String[] array2 = list2.toArray(new String[0]);
        // The fragment hears about granted permissions only when at least one was granted, so an
        // all-denied result makes no call here.
        if (array.length != 0) {
            permissionFragment.handlePermissionResult(array);
        }
        if (array2.length != 0) {
            final int length = array2.length;
            int n = 0;
            // Scans the denied names for the first one the system would still explain with a
            // rationale; finding one breaks out of the loop to clear the pending lists.
            while (true) {
                if (n >= length) {
                    // No denied permission needs a rationale: they were denied permanently
                    if (!permissionFragment.checkingPermissions) {
                        final FragmentActivity activity = permissionFragment.getActivity();
                        final PermissionListener positiveListener = permissionFragment.settingsListener;
                        final PermissionListener negativeListener = permissionFragment.returnListener;
                        // A detached fragment gets neither a dialog nor cleared pending lists.
                        if (activity == null) {
                            return;
                        }
                        AppUtils.hideKeyboard(activity);
                        final StringBuilder sb = new StringBuilder();
                        for (final String s2 : list2) {
                            // On API 33 and later, a denied notification permission cancels the
                            // whole dialog even if others were denied too; for example, denied
                            // camera plus notifications shows nothing.
                            if (Build.VERSION.SDK_INT >= 33 && s2.equals("android.permission.POST_NOTIFICATIONS")) {
                                return;
                            }
                            // Each denied permission adds one line, in the map's key iteration
                            // order.
                            sb.append(PermissionRequestFragment.getPermissionDeniedMessage(activity, s2));
                            sb.append("\n");
                        }
                        final AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                        // The dialog cannot be dismissed by back or outside touch, so the user has
                        // to pick settings or return.
                        alertDialogFragment.setCancelable(false);
                        alertDialogFragment.setMessage(sb.toString());
                        alertDialogFragment.dialogMode = 0;
                        alertDialogFragment.setPositiveButton(activity.getString(R.string.dialog_fragment_permission_rational__button_positive_title), positiveListener);
                        alertDialogFragment.setNegativeButton(activity.getString(R.string.dialog__negative_button_title_return), negativeListener);
                        alertDialogFragment.show(activity.getSupportFragmentManager(), "tag_dialog_show_non_rational_permission");
                        return;
                    }
                    // While checkingPermissions is set, no dialog is shown and control falls
                    // through to clearing the pending lists, as in the rationale case.
                    break;
                }
                if (permissionFragment.shouldShowRequestPermissionRationale(array2[n])) {
                    break;
                }
                ++n;
            }
            permissionFragment.rationalePermissions = null;
            permissionFragment.deniedPermissions = null;
        }
    }

    @Override
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(final View view, final androidx.core.view.WindowInsetsCompat insets) {
        switch (this.kind) {
            default: {
                final NavigationDrawerBackgroundLayout layout = (NavigationDrawerBackgroundLayout) this.delegate;
                // Start, end and bottom padding are kept and only the top is replaced; for
                // example, a 24px system-bar top inset plus a 16px extra dimension gives 40px.
                final int n = layout.getPaddingStart();
                final int b = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars()).top;
                final int n2 = layout.getResources().getDimensionPixelSize(R.dimen.navigation_drawer_header__padding_top_extra) + b;
                final int paddingEnd = layout.getPaddingEnd();
                final int paddingBottom = layout.getPaddingBottom();
                layout.setPaddingRelative(n, n2, paddingEnd, paddingBottom);
                return insets;
            }
            case 8: {
                final BaseActivity activity = (BaseActivity) this.delegate;
                final int none = BaseActivity.NONE;
                final androidx.core.graphics.Insets f = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars() | androidx.core.view.WindowInsetsCompat.Type.displayCutout());
                int b2;
                // Only the trial onboarding screen takes the top inset as padding; every activity
                // takes the left, right and bottom insets of system bars and cutouts.
                if (activity instanceof TrialOnBoardingActivity) {
                    b2 = f.top;
                }
                else {
                    b2 = 0;
                }
                view.setPadding(f.left, b2, f.right, f.bottom);
                return insets;
            }
        }
    }
}
