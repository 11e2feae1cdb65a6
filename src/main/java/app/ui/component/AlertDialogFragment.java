/*
 * A retained dialog fragment that builds a Material alert dialog from public fields the caller
 * sets before show: title, message, icon, two buttons and an optional item list. A string takes
 * priority over its resource id, and the message passes through AppUtils.createChipSpan before
 * display. Cancelling reaches cancelListener both through the fragment's onCancel and through the
 * dialog's own cancel listener.
 */
package app.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.util.AppUtils;

public class AlertDialogFragment extends DialogFragment {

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
     * -1 leaves no item checked in single-choice mode.
     */
    public int checkedItem = -1;
    public boolean cancelableOnTouchOutside;
    public AlertDialog alertDialog;
    public CancelListener cancelListener;

    /**
     * 0 for a plain message dialog; other modes are not used.
     */
    public int dialogMode;
    /**
     * Icon resource of the dialog; 0 for none.
     */
    public int iconResource;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        this.positiveButtonText = text;
        this.positiveListener = listener;
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        this.negativeButtonText = text;
        this.negativeListener = listener;
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public void onDialogReady() {
    }

    @Override
    public final void onDestroyView() {
        Dialog dialog = getDialog();
        // With the instance retained, clearing the dismiss message stops the dialog from being
        // dismissed when the view is torn down on a configuration change.
        if (dialog != null && getRetainInstance())
            dialog.setDismissMessage(null);
        super.onDestroyView();
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (cancelListener != null)
            cancelListener.onCancel(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Keeps this instance, and with it the fields set before show, across configuration
        // changes.
        setRetainInstance(true);
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(requireActivity());
        // When both are set, title wins over titleResId.
        if (title != null || titleResId != 0)
            dialogBuilder.setTitle(title != null ? title : getString(titleResId));
        if (message != null || messageResId != 0) {
            CharSequence messageText = null;
            // A message string wins over messageResId; without an activity the resource-based
            // message stays null.
            if (message != null) {
                messageText = AppUtils.createChipSpan(getActivity(), message);
            } else {
                Context context = getActivity();
                if (context != null) {
                    messageText = AppUtils.createChipSpan(context, context.getString(messageResId));
                }
            }
            dialogBuilder.setMessage(messageText);
        }
        if (iconResource != 0)
            dialogBuilder.setIcon(iconResource);
        if (positiveButtonText != null)
            dialogBuilder.setPositiveButton(positiveButtonText, positiveListener);
        if (negativeButtonText != null)
            dialogBuilder.setNegativeButton(negativeButtonText, negativeListener);
        // A list needs both the items array and a listener; otherwise no list is shown.
        if (itemsListener != null && items != null) {
            // Only SINGLE_CHOICE_ITEMS shows radio choices with checkedItem; any other mode,
            // MULTIPLE_CHOICE_ITEMS included, shows a plain list.
            if (choiceMode == ChoiceMode.SINGLE_CHOICE_ITEMS)
                dialogBuilder.setSingleChoiceItems(items, checkedItem, itemsListener);
            else {
                dialogBuilder.setItems(items, itemsListener);
            }
        }
        // Stored in alertDialog, which stays null until onCreateDialog runs.
        alertDialog = dialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        alertDialog.setOnShowListener(new DialogShowListener(this, 1));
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
