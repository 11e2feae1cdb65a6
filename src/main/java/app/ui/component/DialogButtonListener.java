/*
 * Handles a dialog button for a BaseActivity, chosen by action: 0 finishes the activity, 1 lets it
 * proceed, and any other value registers a user trial through Configuration with the activity's
 * dialogCallback and a config built by the application.
 */
package app.ui.component;

import android.content.DialogInterface;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;

public final class DialogButtonListener implements DialogInterface.OnClickListener {


    public final BaseActivity activity;

    public final int action;

    public DialogButtonListener(BaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                this.activity.finish();
                break;
            case 1:
                this.activity.proceed();
                break;
            default:
                Configuration.registerUserTrial(1, this.activity, this.activity.dialogCallback, ((BaseApplication) this.activity.getApplication()).createConfig());
                break;
        }
    }
}
