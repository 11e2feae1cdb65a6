package app.ui.component;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jaltetec.didgah.bpms.R;

import app.action.ActionClickListener;
import app.taskform.DialogClickHandler;
import app.taskform.TaskFormFragment;

/**
 * Dialog with one text input, such as the description asked when a task is unassigned. The
 * positive button checks the input (ActionClickListener kind 15) and closes the dialog only when
 * the input is acceptable; the negative button hides the keyboard and closes it.
 */
public class FormFieldViewHolder extends DialogFragment {

    /**
     * Hint of the input.
     */
    public int messageResId;
    /**
     * Multi-line input when true.
     */
    public boolean showMessage;
    /**
     * An empty input is refused with requiredMessage when true.
     */
    public boolean required;
    public String requiredMessage;
    /**
     * The task form the input is for.
     */
    public TaskFormFragment taskForm;
    public TextInputLayout inputLayout;
    public EditText inputView;
    public AlertDialog dialog;

    public String getInput() {
        // Never null: a missing view or text gives "". Surrounding spaces are trimmed, so "  "
        // counts as empty.
        return inputView == null || inputView.getText() == null ? "" : inputView.getText().toString().trim();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        inputLayout = new TextInputLayout(requireContext());
        inputView = new TextInputEditText(inputLayout.getContext());
        // Multi-line input only when showMessage is true; otherwise single-line text.
        inputView.setInputType(showMessage ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE : InputType.TYPE_CLASS_TEXT);
        inputLayout.addView(inputView);
        // A messageResId of 0 means no hint.
        if (messageResId != 0)
            inputLayout.setHint(getString(messageResId));
        // A requiredMessage set by the caller is kept; only a missing one gets the default.
        if (requiredMessage == null)
            requiredMessage = getString(R.string.form_field_view_holder__required_message);

        // The positive button gets a null listener here because the builder's listeners always
        // close the dialog. Its real handler is attached once the dialog is shown.
        dialog = new AlertDialog.Builder(requireContext())
                .setView(inputLayout)
                .setPositiveButton(R.string.yes, null)
                .setNegativeButton(R.string.no, new DialogClickHandler(4, this))
                .create();
        // The positive button is bound once shown, so a refused input keeps the dialog open.
        dialog.setOnShowListener((DialogInterface d) ->
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ActionClickListener(15, this)));
        return dialog;
    }
}
