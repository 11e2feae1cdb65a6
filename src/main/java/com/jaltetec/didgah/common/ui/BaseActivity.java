/*
 * Gates every subclass behind a chain of startup checks before onChecksPassed runs. onCreate
 * rejects builds whose signing certificate does not match, restores saved flags and reattaches
 * dialog listeners. onStart then checks, in order, the locale, a companion package, the signed-in
 * account, the modules available for the current configuration, and the login-time and
 * forced-logout markers, and finally starts an app update check. A failed check either shows a
 * dialog, when the screen was launched from the launcher, or rebuilds the task at MainActivity
 * through restartToMain. The startedForResult flag, kept across recreation, suspends these checks
 * while another activity is open for a result.
 */
package com.jaltetec.didgah.common.ui;

import app.dispatch.CommonUtils;

import app.action.CallbackAdapter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import app.callbacks.ProcessDialogClickListener;

import com.jaltetec.didgah.bpms.MainActivity;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.account.AvailableMobileModulesHolder;
import com.jaltetec.didgah.common.history.ChangeHistoryActivity;
import com.jaltetec.didgah.common.onboarding.OnBoardingActivity;
import com.jaltetec.didgah.common.version.MobileModule;
import com.jaltetec.didgah.common.version.DidgahUrls;
import com.jaltetec.didgah.common.version.VersionResolver;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import config.ConfigEntry;
import res.DialogStrings;

import account.AccountUtils;

import com.jaltetec.didgah.common.async.AsyncOperationException;

import app.update.PendingUpdate;

import java.net.URI;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import json.JsonConverter;

import file.list.DismissListener;

import app.holder.AppLogger;

import app.onboarding.ConfigurationCallback;

import provider.CachedConfigProvider;

import app.ui.component.AlertDialogFragment;
import app.ui.component.DialogButtonListener;
import app.ui.component.CancelListener;
import app.ui.component.BaseActivityCallbacks;

import app.update.AppUpdateDialog;
import app.update.AppUpdateInfo;

import app.util.AppUtils;

public class BaseActivity extends AppCompatActivity {

    public static final int NONE = 0;

    public final ConfigurationCallback dialogCallback = new ConfigurationCallback(3, this);
    public final BaseActivityCallbacks updateCallback = new BaseActivityCallbacks(this);
    /**
     * Kept as fields so onCreate can hand the same listeners to the trial-registration dialogs it
     * finds by tag after recreation.
     */
    public final DialogButtonListener registerTrialCompleteListener = new DialogButtonListener(this, 1);
    public final DialogButtonListener registerTrialListener = new DialogButtonListener(this, 2);

    /**
     * Set when a result-returning activity starts and cleared in onActivityResult. While it is
     * true, onStart skips every check. It is saved and restored with the instance state.
     */
    public boolean startedForResult;
    /**
     * Night-mode bits of uiMode recorded when the screen was first created. A different value
     * after recreation triggers restartToMain.
     */
    public int lastNightModeFlag;
    /**
     * Read from the launch intent and forwarded on every restartToMain. It is set to true after a
     * logout caused by a changed login time.
     */
    public boolean afterReconfig;

    @Override
    public final void attachBaseContext(Context base) {
        // Wraps the base context so resources resolve with the app's chosen locale from the start.
        super.attachBaseContext(BaseApplication.applyLocale(base, null));
    }

    /**
     * Returns true when the flow may go on. With no account name, a launcher start opens the
     * system account chooser for the app's account type under request code 65535, and any other
     * start restarts at main. Both cases return false.
     */
    public final boolean ensureAccountSignedIn() {
        if (this.requiresAccount() && AccountUtils.getAccountName(this) == null) {
            if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)) {
                Bundle options = new Bundle();
                startActivityForResult(
                        AccountManager.newChooseAccountIntent(
                                null,
                                null,
                                new String[]{"ir.jaltetec.didgah"},
                                null,
                                null,
                                null,
                                options),
                        65535);
            } else {
                this.restartToMain();
            }
            return false;
        }
        // An empty name passes straight to true. Otherwise the stored account_version must be at
        // least 1 or not a number: "2" and "x" pass, while "0" or a missing value clear cached
        // data, refresh the auth token and return false until the callback answers.
        String accountName = AccountUtils.getAccountName(this);
        if (!TextUtils.isEmpty(accountName)) {

            // This code checks the latest account version and requests logging in again
            Account account = new Account(accountName, "ir.jaltetec.didgah");
            AccountManager accountManager = AccountManager.get(this);
            String oldAccountVersion = accountManager.getUserData(account, "account_version");
            if (oldAccountVersion != null) {
                try {
                    if (Integer.parseInt(oldAccountVersion) >= 1)
                        return true;
                } catch (Exception ignore) {
                    return true;
                }
            }
            ((BaseApplication) getApplication()).clearData(false, true);
            BaseActivityCallbacks callback = new BaseActivityCallbacks(this);
            AccountUtils.refreshAuthToken(this, AccountUtils.getAccountName(this), callback);
            return false;
        }

        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared first so the next onStart runs the checks again.
        this.startedForResult = false;
        super.onActivityResult(requestCode, resultCode, data);
        // 65535 is the account chooser. A picked account restarts at main, and any other result
        // closes the screen.
        if (requestCode == 65535 && resultCode == RESULT_OK) {
            this.restartToMain();
        } else if (requestCode == 65535) {
            this.finish();
        } else if (requestCode == 65534 && resultCode == RESULT_OK) {
            AppLogger.getInstance().logDebug(CommonUtils.concatStrings(this.getLocalClassName(), ".onActivityResult()"), data.getBooleanExtra("key_logout_successful", false) ? "logout successful." : "logout failed.");
            // A launcher start reruns the account check, which may open the chooser again. Other
            // starts restart at main.
            if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)) {
                this.ensureAccountSignedIn();
            } else {
                this.restartToMain();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.applyLocale(this, null);

        // Debuggable builds and builds not signed with the release certificate are rejected
        boolean debuggable = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        // Starting from the debuggable flag, any signer whose Base64 SHA digest matches the
        // expected value clears it. No match, or any exception while reading signatures, keeps the
        // screen rejected.
        if (!debuggable) {
            try {
                Signature[] signatures;
                // Before Android P the signatures come from GET_SIGNATURES. From P on, they are
                // the APK content signers in signingInfo.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
                    signatures = packageInfo.signatures;
                } else {
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                    signatures = packageInfo.signingInfo.getApkContentsSigners();
                }
                debuggable = true;
                for (Signature signature : signatures) {
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                    messageDigest.update(signature.toByteArray());
                    String encoded = Base64.encodeToString(messageDigest.digest(), Base64.NO_WRAP);
                    if (TextUtils.equals(encoded, "o4T+GlDFTuxaQChKhYS4LXqlo/w=")) {
                        debuggable = false;
                        break;
                    }
                }
            } catch (Exception ignore) {
                debuggable = true;
            }
        }
        // The toast is shown and the activity finishes before any saved state is read.
        if (debuggable) {
            Toast.makeText(this, DialogStrings.error_app_signature_invalid, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        this.afterReconfig = getIntent().getBooleanExtra("key_after_re_config", false);
        // A fresh start records the current night mode. A recreation keeps the saved value so it
        // can be compared below.
        if (savedInstanceState != null) {
            this.startedForResult = savedInstanceState.getBoolean("key_start_activity_for_result", false);
            this.lastNightModeFlag = savedInstanceState.getInt("key_last_night_mode_flag");
        } else {
            this.lastNightModeFlag = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        }
        // Re-attach the listeners of dialogs restored after the activity was recreated
        AlertDialogFragment registerTrialDialog = (AlertDialogFragment) getSupportFragmentManager().findFragmentByTag("tag_dialog_register_trial");
        if (registerTrialDialog != null)
            registerTrialDialog.positiveListener = this.registerTrialListener;
        registerTrialDialog = (AlertDialogFragment) getSupportFragmentManager().findFragmentByTag("tag_dialog_register_trial_complete");
        if (registerTrialDialog != null)
            registerTrialDialog.positiveListener = this.registerTrialCompleteListener;

        // A mismatch means the day/night setting changed while the screen was gone, so the whole
        // task is rebuilt from main.
        if (this.lastNightModeFlag != (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK))
            this.restartToMain();

        ((BaseApplication) this.getApplication()).initAnalytics(false);

        View content = findViewById(android.R.id.content);
        CallbackAdapter insetsListener = new CallbackAdapter(8, this);
        ViewCompat.setOnApplyWindowInsetsListener(content, insetsListener);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.startedForResult = savedInstanceState.getBoolean("key_start_activity_for_result", false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are read back in onCreate.
        outState.putBoolean("key_start_activity_for_result", this.startedForResult);
        outState.putInt("key_last_night_mode_flag", this.lastNightModeFlag);
    }

    @Override
    public void onStart() {
        super.onStart();
        // On return from a result request the flag is still set here, because onActivityResult
        // runs just before onResume. The result handler then decides what happens.
        if (this.startedForResult)
            return;

        // The expected locale is the cached one when the companion package has a launch entry, and
        // fa/IRN otherwise. A mismatch with the default locale reapplies the locale and restarts.
        if (!Locale.getDefault().equals(this.getPackageManager().getLaunchIntentForPackage("com.jaltetec.didgah.base") != null ? CachedConfigProvider.getLocale(this) : new Locale("fa", "IRN"))) {
            BaseApplication.applyLocale(this.getApplication(), null);
            restartToMain();
            return;
        }

        // DidgahHelpActivity is exempt from the companion-package check.
        if (!(this instanceof DidgahHelpActivity)) {

            boolean didgahInstalled = false;
            // The companion package counts as installed only if it has a launch intent and a
            // versionCode of at least 20800. A failed lookup counts as absent.
            if (this.getPackageManager().getLaunchIntentForPackage("com.jaltetec.didgah.base") != null) {
                try {
                    PackageManager manager = getPackageManager();
                    PackageInfo info = manager.getPackageInfo("com.jaltetec.didgah.base", 0);
                    if (info.versionCode >= 20800)
                        didgahInstalled = true;
                } catch (PackageManager.NameNotFoundException ignore) {
                    didgahInstalled = false;
                }
            }

            // A launcher start gets a dialog carrying a link. Other starts restart at main.
            if (!didgahInstalled) {
                if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER))
                    showLinkDialog("https://www.vendor.example/apps/android/suite/", DialogStrings.dialog_didgah_not_installed__message);
                else
                    this.restartToMain();
                return;
            }
        }

        // Each helper has already shown its dialog or restarted before returning false, so nothing
        // more is done here.
        if (!this.ensureAccountSignedIn() || !this.checkModulesAvailable()) {
            return;
        }

        if (this.requiresAccount()) {
            // The literal is never empty, so the named private preferences file is the one used.
            SharedPreferences preferences = TextUtils.isEmpty("client_persist_config") ?
                    PreferenceManager.getDefaultSharedPreferences(this) :
                    getSharedPreferences("client_persist_config", Context.MODE_PRIVATE);

            String oldState = preferences.getString("login_time", null);
            String newState = AccountUtils.getLoginTime(this);

            boolean changeConfig = AccountUtils.hasAvailableModule(this,
                    "config_changed",
                    ((BaseApplication) getApplication()).createConfig(),
                    false);
            // No stored login time, or one that differs from the account's, is treated as a new
            // login.
            boolean logout = oldState == null || !oldState.equals(newState);
            // Worked case: with no stored time and no config_changed marker, logout is true. Both
            // markers are removed, the app logs out, the new time is stored and afterReconfig is
            // set before the restart. A config_changed marker alone only clears cached data.
            if (changeConfig || logout) {
                AccountUtils.removeModule(this, "config_changed", ((BaseApplication) getApplication()).createConfig());
                if (logout) {
                    AccountUtils.removeModule(this, "force_logout", ((BaseApplication) getApplication()).createConfig());
                    ((BaseApplication) getApplication()).logout(false);
                    // commit writes synchronously, so the new time is stored before restartToMain
                    // finishes the activity.
                    preferences.edit().putString("login_time", newState).commit();
                    this.afterReconfig = true;
                } else {
                    ((BaseApplication) getApplication()).clearData(false, false);
                }
                this.restartToMain();
                return;
            } else if (AccountUtils.hasAvailableModule(this,
                    "force_logout",
                    ((BaseApplication) getApplication()).createConfig(),
                    false)) {
                ((BaseApplication) getApplication()).logout(false);
                // A force_logout marker without a login change logs out and removes both markers
                // before the restart.
                AccountUtils.removeModule(this, "config_changed", ((BaseApplication) getApplication()).createConfig());
                AccountUtils.removeModule(this, "force_logout", ((BaseApplication) getApplication()).createConfig());
                this.restartToMain();
                return;
            }
        }

        // Skipped on ChangeHistoryActivity and while an update dialog is already showing. The
        // installed versionCode is passed to AppUpdateInfo.fetch, with updateCallback receiving
        // the answer.
        if (!(this instanceof ChangeHistoryActivity) && getSupportFragmentManager().findFragmentByTag("tag_dialog_app_update") == null) {
            Application application = this.getApplication();
            BaseActivityCallbacks callback = this.updateCallback;
            try {
                AppUpdateInfo.fetch(application, callback,
                        application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode,
                        false);
            } catch (PackageManager.NameNotFoundException e) {
                // A missing own package is reported through the same callback as a failed fetch.
                callback.onExceptionOccurred(0, new AsyncOperationException(e));
            }
        }

        // Reached only when no check stopped the flow. The update fetch may still be running.
        this.onChecksPassed();
    }

    /**
     * Returns false after showing a dialog or restarting when the current configuration has no
     * usable modules. The module map, keyed by configuration, comes from JSON stored as account
     * user data under availableModules.
     */
    public final boolean checkModulesAvailable() {
        if (this.requiresAccount()) {
            ConfigEntry currentConfig = ((BaseApplication) getApplication()).createConfig();

            Map<ConfigEntry, List<MobileModule>> availableMobileModules = null;
            Account account;
            String computeAccountName = AccountUtils.getAccountName(this);
            if (!TextUtils.isEmpty(computeAccountName)) {
                account = new Account(computeAccountName, "ir.jaltetec.didgah");
                String availableMobileModulesString = AccountManager.get(this).getUserData(account, "availableModules");
                if (!TextUtils.isEmpty(availableMobileModulesString))
                    availableMobileModules = ((AvailableMobileModulesHolder) new JsonConverter().fromJson(AvailableMobileModulesHolder.class, availableMobileModulesString)).mobileAvailableModules;
            }

            if (availableMobileModules != null && availableMobileModules.containsKey(currentConfig)) {
                List<MobileModule> modules = availableMobileModules.get(currentConfig);
                if (modules != null && !modules.isEmpty()) {

                    // Any module besides KERNEL and COMMON counts as a product module. With none,
                    // only the configuration constant compared below may continue.
                    boolean hasDidgahModule = false;
                    for (MobileModule module : modules) {
                        if (module != MobileModule.KERNEL && module != MobileModule.COMMON) {
                            hasDidgahModule = true;
                            break;
                        }
                    }
                    if ((!hasDidgahModule && ((BaseApplication) getApplication()).createConfig() != ConfigEntry.DIDGAH)) {
                        showErrorDialog(DialogStrings.dialog_software_not_available__message);
                        return false;
                    }

                    // Example: with KERNEL at status S and a product module at C, KERNEL is
                    // skipped as a base module and status becomes C, so a launcher start shows the
                    // server-must-update dialog. An S status ends the loop at once. A null status
                    // is ignored, and an empty one marks unknown.
                    String status = null;
                    boolean unknown = false;
                    for (MobileModule module : modules) {
                        String moduleStatus = VersionResolver.getStatus(this.getApplication(), module);
                        if (moduleStatus == null) {
                            continue;
                        } else if (moduleStatus.isEmpty()) {
                            unknown = true;
                        } else {
                            // Only "C" and "S" statuses count; base modules are skipped when other modules exist
                            if (!(hasDidgahModule && (module == MobileModule.KERNEL || module == MobileModule.COMMON)) &&
                                    ((moduleStatus.equals("C") || moduleStatus.equals("S")))) {
                                status = moduleStatus;
                                if (status.equals("S")) break;
                            }
                        }
                    }

                    // No C or S status and no empty status means everything is current. An empty
                    // status passes only with an account and a server host under one of two fixed
                    // domains that does not contain "office". A parse failure or any other host
                    // falls through to the dialogs below.
                    if (status == null) {
                        if (!unknown)
                            return true;
                        Application application = this.getApplication();
                        if (application == null || AccountUtils.getAccount(application) != null) {
                            // Server URLs are initialised here if they are not yet set.
                            if (application != null && DidgahUrls.serverAddress == null)
                                DidgahUrls.initServerUrls(application);
                            if (DidgahUrls.serverAddress != null) {
                                try {
                                    String host = new URI(DidgahUrls.serverAddress).getHost();
                                    if ((host.endsWith(".vendor.example") || host.endsWith(".vendor-net.example"))
                                            && !host.contains("office"))
                                        return true;
                                } catch (Exception ignore) {
                                }
                            }
                        }
                    }

                    if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)) {
                        if (status != null) {
                            if (status.equals("S"))
                                this.showLinkDialog(null, DialogStrings.dialog_app_must_update__message);
                            else
                                showErrorDialog(DialogStrings.dialog_server_must_update__message);
                        } else {
                            showErrorDialog(DialogStrings.dialog_software_not_available__message);
                        }
                    } else {
                        this.restartToMain();
                    }
                    return false;
                } else {
                    // An empty module list and a configuration missing from the map both end in
                    // the not-available dialog.
                    showErrorDialog(DialogStrings.dialog_software_not_available__message);
                    return false;
                }
            } else {
                showErrorDialog(DialogStrings.dialog_software_not_available__message);
                return false;
            }
        }

        return true;
    }

    /**
     * Goes on after a token refresh or a trial registration: the screen is built again, so every
     * check runs with the new account data.
     */
    public final void proceed() {
        recreate();
    }

    public void onChecksPassed() {
        // a blank method for implementation in another class
    }

    /**
     * No analytics service is built in, so events go to the app's log.
     */
    public final void logEvent(String event, Bundle bundle) {
        AppLogger.getInstance().logDebug(event, String.valueOf(bundle));
    }

    public boolean requiresAccount() {
        // Only the onboarding screen runs without an account.
        return !(this instanceof OnBoardingActivity);
    }

    public final void restartToMain() {
        // Starts MainActivity as the root of a fresh task, copying this intent's extras and the
        // afterReconfig flag, then finishes this screen.
        Intent intent = Intent.makeRestartActivityTask(new Intent(this, MainActivity.class).getComponent());
        intent.addFlags(335609856);
        if (this.getIntent().getExtras() != null)
            intent.putExtras(this.getIntent().getExtras());
        intent.putExtra("key_after_re_config", this.afterReconfig);
        this.startActivity(intent);
        this.finish();
    }

    public final void showAppUpdateDialog(AppUpdateInfo appUpdate) {
        // Only one update dialog is shown at a time, found by its tag. A failure to show it is
        // ignored.
        if (getSupportFragmentManager().findFragmentByTag("tag_dialog_app_update") == null) {
            AppUpdateDialog updateDialog = new AppUpdateDialog();
            Bundle args = new Bundle();
            args.putSerializable("key_app_update", appUpdate);
            updateDialog.setArguments(args);
            updateDialog.pendingRequest = new PendingUpdate(this, appUpdate);
            try {
                updateDialog.show(getSupportFragmentManager(), "tag_dialog_app_update");
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * The positive button acts on url, which is null for the app-must-update case. Cancelling goes
     * to a CancelListener, and touches outside don't dismiss the dialog.
     */
    public final void showLinkDialog(final String url, int message) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        SpannableString messageText = AppUtils.createChipSpan(this, this.getString(message));
        builder.setMessage(messageText);
        ProcessDialogClickListener positiveListener = new ProcessDialogClickListener(4, this, url);
        builder.setPositiveButton(DialogStrings.dialog__positive_button_title_yes, positiveListener);
        DialogButtonListener negativeListener = new DialogButtonListener(this, 0);
        builder.setNegativeButton(DialogStrings.dialog__negative_button_title_no, negativeListener);

        Dialog dialog = builder.create();
        dialog.setOnCancelListener(new CancelListener(0, this));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public final void showErrorDialog(int message) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        SpannableString messageText = AppUtils.createChipSpan(this, this.getString(message));
        builder.setMessage(messageText);
        builder.setPositiveButton(DialogStrings.dialog_software_not_available__button_positive, null);

        Dialog dialog = builder.create();
        // The positive button has no listener of its own, so every dismissal is handled by
        // DismissListener.
        dialog.setOnDismissListener(new DismissListener(1, this));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public final void setTitle(CharSequence title) {
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null)
            actionBar.setTitle(title != null ? AppUtils.createChipSpan(this, title.toString()) : null);
        else
            super.setTitle(title != null ? AppUtils.createChipSpan(this, title.toString()) : null);
    }

    @Override
    public final void setTitle(int titleId) {
        this.setTitle(AppUtils.createChipSpan(this, getString(titleId)));
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        // startActivity reaches this with a negative code, so only real result requests set the
        // flag.
        if (requestCode >= 0)
            this.startedForResult = true;
        super.startActivityForResult(intent, requestCode);
    }
}
