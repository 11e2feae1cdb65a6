package app.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import app.dialog.AlertDialogBuilder;
import app.util.AppUtils;

/**
 * Generic alert dialog configured through public fields, which must be set before the dialog is
 * created.
 */
public class AlertDialogFragment extends androidx.fragment.app.n_2 {

    public String message;
    public int messageResId;
    public String title;
    public int titleResId;
    public String negativeButtonText;
    public String positiveButtonText;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence[] items;
    public ChoiceMode choiceMode;
    public DialogInterface.OnClickListener itemsListener;
    /**
     * -1 means no item is preselected in single-choice mode.
     */
    public int checkedItem = -1;
    public boolean cancelableOnTouchOutside;
    public androidx.appcompat.app.l_2 alertDialog;
    public CancelListener cancelListener;

    public void onDialogReady() {
    }

    @Override
    public final void P() {
        // Clears the dismiss message before the base teardown when the fragment is retained,
        // matching the usual retained DialogFragment approach.
        Dialog dialog = w0;
        if (dialog != null && A())
            dialog.setDismissMessage(null);
        super.P();
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (cancelListener != null)
            cancelListener.onCancel(dialog);
    }

    @Override
    public Dialog p0(Bundle savedInstanceState) {
        j0();
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(c0());
        androidx.appcompat.app.g_2 alertController = (androidx.appcompat.app.g_2) dialogBuilder.params;
        // A literal title takes priority over titleResId, and a resource id of 0 means none.
        if (title != null || titleResId != 0)
            alertController.d = title != null ? title : B(titleResId);
        if (message != null || messageResId != 0) {
            CharSequence messageText = null;
            // A literal message takes priority over messageResId. Both are passed through
            // createChipSpan.
            if (message != null) {
                messageText = AppUtils.createChipSpan(u(), message);
            } else {
                Context context = u();
                if (context != null) {
                    messageText = AppUtils.createChipSpan(context, context.getString(messageResId));
                }
            }
            alertController.f = messageText;
        }
        if (positiveButtonText != null)
            dialogBuilder.setPositiveButton(positiveButtonText, positiveListener);
        if (negativeButtonText != null)
            dialogBuilder.setNegativeButton(negativeButtonText, negativeListener);
        // Items are shown only when both the items and their listener are set. Every mode except
        // SINGLE_CHOICE_ITEMS falls back to a plain list, including MULTIPLE_CHOICE_ITEMS.
        if (itemsListener != null && items != null) {
            if (choiceMode == ChoiceMode.SINGLE_CHOICE_ITEMS)
                dialogBuilder.setSingleChoiceItems(items, checkedItem, itemsListener);
            else {
                alertController.m = items;
                alertController.o = itemsListener;
            }
        }
        alertDialog = dialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        alertDialog.setOnShowListener(new DialogShowListener(this, 1));
        // Also set on the dialog itself as well as in onCancel, so the listener may be invoked
        // twice.
        if (cancelListener != null)
            alertDialog.setOnCancelListener(cancelListener);

        return alertDialog;
    }

    public enum ChoiceMode {
        ITEMS,
        SINGLE_CHOICE_ITEMS,
        MULTIPLE_CHOICE_ITEMS
    }
}
