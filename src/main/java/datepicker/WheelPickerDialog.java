package datepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Base of the date and time picker dialogs: number wheels side by side in an alert dialog whose
 * positive button hands the picked value to the listener and whose negative button just closes.
 */
public abstract class WheelPickerDialog extends DialogFragment {
    public Fragment listener;
    public String positiveButtonText;
    public String negativeButtonText;

    /**
     * Whether the picker has its handler; it is not kept across a re-creation.
     */
    protected abstract boolean hasHandler();

    /**
     * Adds the wheels to the centred row shown in the dialog.
     */
    protected abstract void addWheels(LinearLayout wheels);

    /**
     * Hands the shown value to the listener.
     */
    protected abstract void onConfirmed();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener and handler are not kept across a re-creation, so a re-created picker closes.
        if (!hasHandler()) {
            // Keeps onCreateDialog from running, which would build wheels from a null handler.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout wheels = new LinearLayout(requireContext());
        // Centres the wheels in the dialog's row.
        wheels.setGravity(Gravity.CENTER);
        addWheels(wheels);
        // A null button text falls back to the platform's OK or Cancel; only the positive button
        // hands the value on.
        return new AlertDialog.Builder(requireContext())
                .setView(wheels)
                .setPositiveButton(positiveButtonText != null ? positiveButtonText : getString(android.R.string.ok),
                        (dialogInterface, which) -> onConfirmed())
                .setNegativeButton(negativeButtonText != null ? negativeButtonText : getString(android.R.string.cancel), null)
                .create();
    }
}
