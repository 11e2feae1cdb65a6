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

/**
 * Progress dialog built from the title, message and style fields, which must be set before it is
 * created.
 */
public class ProgressDialogFragment extends androidx.fragment.app.n_2 {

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
    public final void P() {
        Dialog dialog = this.w0;
        if (dialog != null && this.A()) {
            // Clearing the dismiss message while retained stops a dismiss from being sent to a
            // destroyed handler on rotation.
            dialog.setDismissMessage(null);
        }
        super.P();
    }

    @Override
    public final Dialog p0(Bundle savedInstanceState) {
        j0();
        progressDialog = new ProgressDialog(w());
        progressDialog.setProgressStyle(progressStyle);
        // Null formats hide the "x/y" counter and, when indeterminate, the percent.
        progressDialog.setProgressNumberFormat(null);
        progressDialog.setIndeterminate(indeterminate);
        if (indeterminate)
            progressDialog.setProgressPercentFormat(null);

        // Touching outside never cancels, whatever cancelableOnTouchOutside says.
        progressDialog.setCanceledOnTouchOutside(false);

        // Store the cancelable flag and apply it to an existing dialog
        boolean cancelable = r0 = cancelableOnTouchOutside;
        Dialog dialog = this.w0;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }

        if (title != null)
            progressDialog.setTitle(AppUtils.createChipSpan(u(), title));

        if (message != null)
            progressDialog.setMessage(AppUtils.createChipSpan(u(), message));

        // Only the indeterminate spinner is tinted with the theme accent colour; other styles keep
        // their default look.
        if (indeterminate && progressStyle == ProgressDialog.STYLE_SPINNER) {

            Context context = w();
            TypedValue colorValue = new TypedValue();

            ProgressBar progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);

            Drawable drawable = progressBar.getIndeterminateDrawable();
            context.getTheme().resolveAttribute(ColorResources.colorAccent, colorValue, true);
            drawable.setColorFilter(colorValue.data, PorterDuff.Mode.MULTIPLY);

            progressDialog.setIndeterminateDrawable(drawable);
        }

        return progressDialog;
    }

    public final boolean isDialogShowing() {
       return progressDialog != null && progressDialog.isShowing();
    }
}
