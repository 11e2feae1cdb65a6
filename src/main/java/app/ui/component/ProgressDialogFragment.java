/*
 * Dialog fragment that shows a ProgressDialog built from title, message, indeterminate,
 * progressStyle and cancelableOnTouchOutside, which callers set before it is shown. It is retained
 * across configuration changes. An indeterminate spinner is tinted with the theme's accent color.
 * It is closed through dismissProgressDialog, with or without allowing state loss.
 */
package app.ui.component;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ProgressBar;

import app.resources.ColorResources;
import app.util.AppUtils;

public class ProgressDialogFragment extends androidx.fragment.app.DialogFragment {

    public ProgressDialog progressDialog;

    public String title;
    public String message;
    public boolean indeterminate = true;
    public int progressStyle = ProgressDialog.STYLE_SPINNER;
    public boolean cancelableOnTouchOutside = false;

    // #####################
    // Methods: Lifecycle
    // #####################

    @Override
    public final void onDestroyView() {
        Dialog dialog = getDialog();
        // Clearing the dismiss message for a retained instance keeps view destruction on a
        // configuration change from closing the dialog.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Retaining keeps the configuration fields when the activity is recreated.
        setRetainInstance(true);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setProgressStyle(progressStyle);
        // A null format hides the current/max count text shown under the bar.
        progressDialog.setProgressNumberFormat(null);
        progressDialog.setIndeterminate(indeterminate);
        if (indeterminate)
            progressDialog.setProgressPercentFormat(null);

        // Touching outside never cancels, whatever cancelableOnTouchOutside holds; that field only
        // feeds setCancelable below.
        progressDialog.setCanceledOnTouchOutside(false);

        // Store the cancelable flag and apply it to an existing dialog
        setCancelable(cancelableOnTouchOutside);

        // Title and message pass through AppUtils.createChipSpan before being shown; a null field
        // is simply not set.
        if (title != null)
            progressDialog.setTitle(AppUtils.createChipSpan(getActivity(), title));

        if (message != null)
            progressDialog.setMessage(AppUtils.createChipSpan(getActivity(), message));

        if (indeterminate && progressStyle == ProgressDialog.STYLE_SPINNER) {

            Context context = getContext();
            TypedValue colorValue = new TypedValue();

            // A throwaway ProgressBar supplies the platform's default indeterminate drawable,
            // which is tinted and then handed to the dialog.
            ProgressBar progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);

            Drawable drawable = progressBar.getIndeterminateDrawable();
            context.getTheme().resolveAttribute(ColorResources.colorAccent, colorValue, true);
            // MULTIPLY keeps the drawable's shading while applying the accent color resolved from
            // the theme attribute.
            drawable.setColorFilter(colorValue.data, PorterDuff.Mode.MULTIPLY);

            progressDialog.setIndeterminateDrawable(drawable);
        }

        return progressDialog;
    }

    /**
     * Closes the dialog; allowStateLoss lets it close after the host's state was saved.
     */
    public final void dismissProgressDialog(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    public final boolean isDialogShowing() {
       // False before onCreateDialog has built the dialog.
       return progressDialog != null && progressDialog.isShowing();
    }
}
