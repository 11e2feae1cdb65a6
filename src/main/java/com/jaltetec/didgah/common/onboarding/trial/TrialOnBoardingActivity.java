/*
 * Hosts the trial onboarding screen by placing a TrialOnBoardingFragment in the layout's fragment
 * container. onCreate inflates the layout, fails fast if the container is absent and sets the root
 * as the content view. Only on a fresh start does it add the fragment, forwarding the
 * key_from_settings intent extra as a fragment argument. After recreation, the fragment manager
 * restores the existing fragment instead. requiresAccount reports false for this activity.
 */
package com.jaltetec.didgah.common.onboarding.trial;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.onboarding.TrialOnBoardingFragment;

import com.jaltetec.didgah.common.ui.BaseActivity;

import res.Ids;
import res.Layouts;

public class TrialOnBoardingActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated with no parent, so its root can be handed directly to
        // setContentView.
        View root = getLayoutInflater().inflate(Layouts.activity_trial_onboarding, null, false);
        int containerId = Ids.activity_trial_on_boarding__fragment_container;
        // The layout must contain the fragment container
        if ((FrameLayout) root.findViewById(containerId) == null) {
            // The resource name of the missing id goes into the message, so the failing layout can
            // be identified.
            String resourceName = root.getResources().getResourceName(containerId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root is cast to CoordinatorLayout, so a layout with any other root type throws
        // ClassCastException here.
        setContentView((CoordinatorLayout) root);

        // On recreation the fragment manager has already restored the fragment. Replacing it again
        // would discard that restored instance and its state.
        if (savedInstanceState == null) {

            // Defaults to false when the launching intent carries no such extra.
            boolean fromSettings = getIntent().getBooleanExtra("key_from_settings", false);

            Fragment fragment = new TrialOnBoardingFragment();
            Bundle args = new Bundle();
            args.putBoolean("key_from_settings", fromSettings);

            fragment.setArguments(args);

            FragmentManager fragmentManager = getSupportFragmentManager();

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(containerId, fragment, "tag_trial_on_boarding_fragment");
            fragmentTransaction.commit();
        }
    }

    @Override
    public final boolean requiresAccount() {
        return false;
    }

}
