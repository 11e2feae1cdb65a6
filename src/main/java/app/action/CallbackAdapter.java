package app.action;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.onboarding.trial.TrialOnBoardingActivity;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.common.ui.NavigationDrawerBackgroundLayout;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.internal.b0_2;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Executor;

import app.res.R;
import app.ui.component.AlertDialogFragment;
import app.ui.component.DialogClickListener;
import app.ui.component.PermissionRequestFragment;
import app.util.AppUtils;

import sa.a0_2;
import sa.c1;

import t0.v0_2;
import t0.z1_2;

/**
 * One adapter serves many callback interfaces; kind selects the branch in multi-use methods and
 * delegate is cast to the type that branch expects.
 */
public final class CallbackAdapter implements androidx.swiperefreshlayout.widget.j_2, b0_2, t.j_2, s2.b_2, u0.t_2, u8.d_2,
        androidx.core.view.OnApplyWindowInsetsListener, e.a_2 {

    public final int kind;

    public final Object delegate;

    public CallbackAdapter(final int kind, final Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public boolean a(final View view) {
        final BottomSheetDragHandleView dragHandleView = (BottomSheetDragHandleView) this.delegate;
        final int state = BottomSheetDragHandleView.A;
        return dragHandleView.a();
    }

    @Override
    public Object b(final t.i_2 completer) {
        final c1 deferred = (a0_2) this.delegate;
        final d2.a_2 callback = new d2.a_2(0, completer, deferred);
        deferred.K(true, new sa.i_2(2, callback));
        return "Deferred.asListenableFuture";
    }

    @Override
    public void c(final Object o) {
        final PermissionRequestFragment permissionFragment = (PermissionRequestFragment) this.delegate;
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
        // Granted permissions are reported back first, even when some others in the same result
        // were denied.
        if (array.length != 0) {
            permissionFragment.handlePermissionResult(array);
        }
        if (array2.length != 0) {
            final int length = array2.length;
            int n = 0;
            while (true) {
                if (n >= length) {
                    // No denied permission needs a rationale: they were denied permanently
                    if (!permissionFragment.checkingPermissions) {
                        final FragmentActivity activity = permissionFragment.getActivity();
                        final DialogClickListener positiveListener = permissionFragment.dismissListener;
                        final DialogClickListener negativeListener = permissionFragment.retryListener;
                        // Without an attached activity there is no fragment manager to show the
                        // dialog, so the result is dropped.
                        if (activity == null) {
                            return;
                        }
                        AppUtils.hideKeyboard(activity);
                        final StringBuilder sb = new StringBuilder();
                        for (final String s2 : list2) {
                            // On API 33 and above a denied notification permission suppresses the
                            // whole dialog, even if other permissions were denied alongside it.
                            if (Build.VERSION.SDK_INT >= 33 && s2.equals("android.permission.POST_NOTIFICATIONS")) {
                                return;
                            }
                            sb.append(PermissionRequestFragment.getPermissionDeniedMessage(activity, s2));
                            // Each denied permission contributes one message line, so the dialog
                            // text ends with a trailing newline.
                            sb.append("\n");
                        }
                        final AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                        // The dialog cannot be dismissed by back or outside touch, so the user has
                        // to pick dismiss or retry.
                        alertDialogFragment.setCancelable(false);
                        alertDialogFragment.setMessage(sb.toString());
                        alertDialogFragment.dialogMode = 0;
                        alertDialogFragment.setPositiveButton(activity.getString(R.string.dialog_fragment_permission_rational__button_positive_title), positiveListener);
                        alertDialogFragment.setNegativeButton(activity.getString(R.string.dialog__negative_button_title_return), negativeListener);
                        alertDialogFragment.show(activity.getSupportFragmentManager(), "tag_dialog_show_non_rational_permission");
                        return;
                    }
                    break;
                }
                // A single denied permission that still warrants a rationale ends the scan, so the
                // permanent-denial dialog is shown only when none of them do.
                if (permissionFragment.shouldShowRationale(array2[n])) {
                    break;
                }
                ++n;
            }
            // Both pending lists are cleared only when a rationale is still possible or a check is
            // in progress; the dialog path returns before reaching here.
            permissionFragment.rationalePermissions = null;
            permissionFragment.deniedPermissions = null;
        }
    }

    @Override
    public Object d(final a4.a_2 container) {
        switch (this.kind) {
            default: {
                return new z8.c_2((Context) container.a(Context.class), ((p8.g_2) container.a(p8.g_2.class)).c(),
                        container.B(z8.d_2.class), container.c(g9.b_2.class), (Executor) container.e((u8.q_2) this.delegate));
            }
            // For kind 7 the stored delegate itself is the component, returned unchanged.
            case 7: {
                return this.delegate;
            }
        }
    }

    public boolean e(final t0.d_2 content, final int flags, Bundle extras) {
        final AppCompatEditText editText = (AppCompatEditText) this.delegate;
        final int sdkInt = Build.VERSION.SDK_INT;
        // From API 25 the permission grant is requested before the content is forwarded; if that
        // request throws, nothing is inserted.
        if (sdkInt >= 25) {
            if ((flags & 0x1) != 0x0) {
                try {
                    ((x0.f_2) content.p).h();
                }
                catch (Exception ex) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", ex);
                    return false;
                }
                final Parcelable parcelable = (Parcelable) ((x0.f_2) content.p).f();
                if (extras == null) {
                    extras = new Bundle();
                }
                else {
                    // Extras are copied before the content info is added, so the caller's bundle
                    // is never modified.
                    extras = new Bundle(extras);
                }
                extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
            }
        }
        final x0.f_2 contentInfo = (x0.f_2) content.p;
        final ClipData clipData = new ClipData(contentInfo.a(), new ClipData.Item(contentInfo.g()));
        t0.e_2 builder;
        // API 31 and above builds the platform content object; older levels fill the compat
        // builder fields with the same clip and source value 2.
        if (sdkInt >= 31) {
            builder = new t0.d_2(clipData, 2);
        }
        else {
            final t0.f_2 compatBuilder = new t0.f_2();
            builder = compatBuilder;
            compatBuilder.p = clipData;
            compatBuilder.q = 2;
        }
        builder.e(contentInfo.i());
        builder.setExtras(extras);
        // Returns true only when the view fully consumes the content, leaving nothing back.
        return v0_2.k(editText, builder.build()) == null;
    }

    @Override
    public s2.c_2 f(final com.google.android.material.internal.a_2 configuration) {
        final Context context = (Context) this.delegate;
        final String databaseName = (String) configuration.d;
        final androidx.appcompat.app.k_2 callback = (androidx.appcompat.app.k_2) configuration.e;
        ka.h.e("callback", callback);
        // A null or empty name is rejected because this helper always opens the database in the
        // no-backup directory.
        if (databaseName == null || databaseName.length() == 0) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }
        return new t2.i_2(context, databaseName, callback, true, true);
    }

    @Override
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(final View view, final androidx.core.view.WindowInsetsCompat insets) {
        switch (this.kind) {
            default: {
                final NavigationDrawerBackgroundLayout layout = (NavigationDrawerBackgroundLayout) this.delegate;
                final int defaultValue = NavigationDrawerBackgroundLayout.DEFAULT_VALUE;
                final int n = layout.getPaddingStart();
                // Adds the top inset of insets.a.f(7) to an extra header dimension, leaving start,
                // end and bottom padding unchanged.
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
                // Only the trial onboarding screen pads for the top inset; other activities keep a
                // top padding of 0 but still take left, right and bottom.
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
