/*
 * Shows the onboarding screen. It inflates a coordinator layout, checks that the fragment
 * container exists, and on first creation places an OnBoardingFragment there with the intent's
 * extras as arguments. Pressing back leaves onboarding by starting MainActivity and finishing this
 * activity.
 */
package com.jaltetec.didgah.common.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaltetec.didgah.bpms.MainActivity;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.ui.BaseActivity;

import res.Ids;
import res.Layouts;

public class OnBoardingActivity extends BaseActivity {

    @Override
    public final void onBackPressed() {
        // super.onBackPressed is never called, so back does not just close this screen. It pops
        // any stacked fragment and then hands over to MainActivity.
        getSupportFragmentManager().popBackStack();
        BaseApplication baseApplication = (BaseApplication) getApplication();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(Layouts.activity_onboarding, null, false);

        // The container is checked right after inflation, so a layout without it fails at once
        // with the resource name instead of failing later in the fragment transaction.
        if (((FrameLayout) view.findViewById(Ids.activity_on_boarding__fragment_container)) == null) {
            String missingId = view.getResources().getResourceName(Ids.activity_on_boarding__fragment_container);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast assumes the layout's root is a CoordinatorLayout; any other root throws
        // ClassCastException.
        CoordinatorLayout layout = (CoordinatorLayout) view;

        setContentView(layout);

        // This is skipped on recreation, when the fragment manager restores the fragment under its
        // tag.
        if (savedInstanceState == null) {
            // All intent extras become the fragment's arguments, so whoever launches this activity
            // must supply the items list and app name that the fragment reads.
            Bundle args = getIntent().getExtras();
            Fragment fragment = new OnBoardingFragment();
            fragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(Ids.activity_on_boarding__fragment_container, fragment, "tag_on_boarding_fragment");
        transaction.commit();
        }
    }
}
