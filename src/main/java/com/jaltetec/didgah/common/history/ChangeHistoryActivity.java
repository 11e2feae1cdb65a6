/*
 * Sets up a toolbar with a back arrow and, on first creation only, places a GarteVanFragment in
 * the content container. Tapping the toolbar's home button goes through the normal back action.
 */
package com.jaltetec.didgah.common.history;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.ui.BaseActivity;

import res.DrawableRes;
import res.Ids;
import res.Layouts;
import res.DialogStrings;

import app.gartevan.GarteVanFragment;

import app.update.AppUpdateInfo;

/**
 * Screen that hosts GarteVanFragment and passes it the update info the launching intent
 * carries.
 */
public class ChangeHistoryActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layouts.activity_changes_history);

        // The locale is reapplied only above API 25 (N_MR1); on older versions nothing here
        // changes it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            BaseApplication.applyLocale(this, null);
        }

        setSupportActionBar((Toolbar) findViewById(Ids.toolbar));
        // The null check keeps the up-arrow setup from throwing when the activity has no support
        // action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(DrawableRes.ic_back);
        }
        setTitle(DialogStrings.activity_changes_history_title);

        // On recreation the fragment manager restores the existing fragment, so running this again
        // would replace the restored fragment with a fresh one and drop its state.
        if (savedInstanceState == null) {

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            int container = Ids.activity_changes_history__content;

            // The extra is read under the same key the fragment's arguments use; if the intent
            // lacks it, getSerializableExtra gives null and null is passed on.
            AppUpdateInfo appUpdateInfo = (AppUpdateInfo) getIntent().getSerializableExtra("key_app_update");
            Bundle args = new Bundle();
            args.putSerializable("key_app_update", appUpdateInfo);

            Fragment fragment = new GarteVanFragment();
            fragment.setArguments(args);

            transaction.replace(container, fragment, null);
            transaction.commit();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up arrow, so it is handled as a back press and
        // consumed by returning true.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
