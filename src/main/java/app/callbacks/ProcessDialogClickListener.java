/*
 * Handles taps in several dialogs through one OnClickListener, with type choosing how target and
 * data are read. Type 0 starts a process for the staff member picked from a list and type 1
 * applies a spinner-field choice. Type 3 records the on-boarding opt-out and moves on, type 4
 * opens a link and closes the activity, and any other type launches the chosen update download.
 */
package app.callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.jaltetec.didgah.common.ui.BaseActivity;

import app.model.StringPair;
import ddm.field.SpinnerFieldBase;
import ddm.field.TitleProvider;
import app.update.PendingUpdate;
import app.onboarding.TrialOnBoardingFragment;
import app.update.AppUpdateDialog;
import app.update.DownloadItem;

import java.util.List;

public final class ProcessDialogClickListener implements DialogInterface.OnClickListener {

    public final Object target;
    public final int type;
    public final Object data;

    /**
     * value becomes type. target and data must have the types that onClick casts them to for that
     * value, or the first click throws a ClassCastException.
     */
    public ProcessDialogClickListener(int value, Object target, Object data) {
        this.type = value;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = type;
        Object data = this.data;
        Object target = this.target;
        switch (i) {
            case 0:
                ProcessesFragment fragment = (ProcessesFragment) target;
                List list = (List) data;
                // which indexes the staff list in the order its labels were shown, and the staff
                // member's first value is the id.
                StringPair staff = ((StringPair) list.get(which));
                fragment.startProcess(staff.first, true);
                dialog.dismiss();
                break;
            case 1:
                SpinnerFieldBase spinner = (SpinnerFieldBase) target;
                String[] renderedTitles = (String[]) data;
                // While the field's context has no activity, nothing changes and the dialog stays
                // open.
                if (spinner.context.getActivity2() != null) {
                    spinner.selectedIndex = which;
                    spinner.button.setText(renderedTitles[which]);
                    // With untitled items, index 0 is a leading placeholder that selects null and
                    // later rows shift by one: which 3 picks items.get(2). Titled items map
                    // directly.
                    TitleProvider item = spinner.hasTitledItems ? ((TitleProvider) spinner.items.get(which)) :
                            which == 0 ? null : ((TitleProvider) spinner.items.get(which - 1));
                    spinner.onItemSelected(item);
                    dialog.dismiss();
                }
                break;
            case 3:
                TrialOnBoardingFragment trialOnBoardingFragment = (TrialOnBoardingFragment) target;
                CheckBox cancelOnBoardingCheckBox = (CheckBox) data;
                Context c = trialOnBoardingFragment.getActivity();
                // The checkbox value is written with commit, which saves synchronously, before
                // openMainActivity runs. The main activity opens even when there is no context to
                // save with.
                boolean isChecked = cancelOnBoardingCheckBox.isChecked();
                if (c != null)
                    (TextUtils.isEmpty("client_config") ? PreferenceManager.getDefaultSharedPreferences(c)
                            : c.getSharedPreferences("client_config", 0)).edit()
                            .putBoolean("key_trial_on_boarding_canceled", isChecked).commit();
                trialOnBoardingFragment.openMainActivity();
                break;
            case 4:
                BaseActivity baseActivity = (BaseActivity) target;
                String url = (String) data;
                int i2 = BaseActivity.NONE;
                // Type 4 opens the URL, if there is one, outside the app and then finishes this
                // activity.
                Intent intent = url == null ? null : new Intent("android.intent.action.VIEW", Uri.parse(url));
                if (intent != null)
                    baseActivity.startActivity(intent);
                baseActivity.finish();
                break;
            default:
                AppUpdateDialog linkDialogFragment = (AppUpdateDialog) target;
                Spinner spinner2 = (Spinner) data;
                // Nothing happens without a pending update. Otherwise the spinner's selected
                // DownloadItem supplies the URL that is opened.
                PendingUpdate linkDialogArgs = linkDialogFragment.pendingRequest;
                if (linkDialogArgs != null) {
                    DownloadItem linkItem = (DownloadItem) spinner2.getAdapter().getItem(spinner2.getSelectedItemPosition());
                    BaseActivity baseActivity2 = (BaseActivity) linkDialogArgs.activity;
                    // Finishes before startActivity, when the update is forced.
                    if (linkDialogArgs.info.forced)
                        baseActivity2.finish();
                    Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(linkItem.url));
                    baseActivity2.startActivity(intent2);
                }
                break;
        }
    }
}
