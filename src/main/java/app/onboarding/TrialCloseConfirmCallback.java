package app.onboarding;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import androidx.activity.OnBackPressedCallback;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.callbacks.ProcessDialogClickListener;

import com.jaltetec.didgah.bpms.R;

/**
 * Back on the trial onboarding asks before leaving; the dialog's check box stores "don't show
 * again" (client_config/key_trial_on_boarding_canceled) and its positive button opens the main
 * screen.
 */
public final class TrialCloseConfirmCallback extends OnBackPressedCallback {

    public final TrialOnBoardingFragment fragment;

    public TrialCloseConfirmCallback(TrialOnBoardingFragment fragment) {
        // Enabled from the start, so back is intercepted as soon as the callback is added.
        super(true);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        Context context = fragment.getActivity();
        // A detached fragment has no activity; back is then consumed without a dialog.
        if (context == null)
            return;

        // The cancel flag is reset before the dialog opens, so dismissing with "return" leaves
        // onboarding not canceled.
        context.getSharedPreferences("client_config", 0).edit()
                .putBoolean("key_trial_on_boarding_canceled", false).commit();

        // Inflated with no parent because the dialog hosts the view.
        View contentView = View.inflate(context, R.layout.dialog_fragment__trial_close_confirm, null);
        CheckBox checkBox = (CheckBox) contentView.findViewById(R.id.dialog_fragment__trial_close_confirm__check_box);

        // The check box goes to the positive listener with the fragment. Return has no listener
        // and only closes the dialog.
        new MaterialAlertDialogBuilder(context)
                .setView(contentView)
                .setPositiveButton(R.string.dialog_fragment_trial_close_confirm__button_positive,
                        new ProcessDialogClickListener(3, fragment, checkBox))
                .setNegativeButton(R.string.dialog__negative_button_title_return, null)
                .show();
    }
}
