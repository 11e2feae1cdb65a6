package app.dialog;

import android.content.DialogInterface;

/**
 * Negative button of a dialog that only closes it.
 */
public final class NegativeButtonListener implements DialogInterface.OnClickListener {
    public final int kind;

    public NegativeButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses for any button and any kind; which is not read.
        dialog.dismiss();
    }
}
