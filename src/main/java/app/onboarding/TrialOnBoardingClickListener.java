package app.onboarding;

import android.view.View;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;

/**
 * Buttons of the trial onboarding: kind 0 closes it, kind 1 registers the trial on the server;
 * the activity's configuration callback shows the outcome.
 */
public final class TrialOnBoardingClickListener implements View.OnClickListener {

    public final TrialOnBoardingFragment fragment;
    public final int kind;

    public TrialOnBoardingClickListener(TrialOnBoardingFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Clicks after the fragment detaches do nothing.
        if (fragment.getActivity() == null)
            return;
        if (kind == 0) {
            fragment.openMainActivity();
            return;
        }
        // Any kind other than 0 registers the trial, so the host must be a BaseActivity. The
        // result arrives at activity.dialogCallback under request id 1.
        BaseActivity activity = (BaseActivity) fragment.getActivity();
        Configuration.registerUserTrial(1, activity, activity.dialogCallback,
                ((BaseApplication) activity.getApplication()).createConfig());
    }
}
