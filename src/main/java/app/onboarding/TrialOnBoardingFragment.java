/*
 * Shows the trial onboarding screen. onCreateView inflates the layout and collects its views into
 * a TrialOnBoardingBinding. onViewCreated then loads the feature list, reads the stored trial
 * flag, the app's subscription type and the launch argument, and wires up the views. The
 * description and the register button appear only for the BASE subscription type. Close, register
 * and back handling go to listener objects built with this fragment, and openMainActivity either
 * returns to the settings or replaces the current activity with MainActivity.
 */
package app.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.bpms.MainActivity;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.onboarding.OnBoardingLoader;
import com.jaltetec.didgah.common.ui.ContentTextView;
import com.google.android.material.button.MaterialButton;

import app.model.TrialOnBoardingBinding;
import app.ui.component.ObservingFragment;
import account.SubscriptionType;

import app.res.Ids;
import app.res.Layouts;
import app.res.Strings;

import java.util.ArrayList;

public class TrialOnBoardingFragment extends ObservingFragment {
    /**
     * Set in onCreateView; onViewCreated relies on it being filled.
     */
    public TrialOnBoardingBinding binding;
    public boolean trialRegistered;
    public boolean fromSettings;
    public ArrayList features;
    public SubscriptionType appMode;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(Layouts.fragment_trial_on_boarding, container, false);
        int id = Ids.fragment_trial_on_boarding__button_close;
        AppCompatImageButton closeButton = (AppCompatImageButton) root.findViewById(id);
        // Each required view is checked here, so a missing one fails at once with a
        // NullPointerException that names its resource.
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = Ids.fragment_trial_on_boarding__button_register_trial;
        MaterialButton registerTrialButton = (MaterialButton) root.findViewById(id);
        if (registerTrialButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // The footer is only checked for presence; it is not kept in the binding.
        id = Ids.fragment_trial_on_boarding__footer;
        LinearLayout footer = (LinearLayout) root.findViewById(id);
        if (footer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = Ids.fragment_trial_on_boarding__recycler_view_features;
        RecyclerView featuresView = (RecyclerView) root.findViewById(id);
        if (featuresView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = Ids.fragment_trial_on_boarding__text_view_description;
        ContentTextView descriptionView = (ContentTextView) root.findViewById(id);
        if (descriptionView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // Assumes the layout's root is a ConstraintLayout; any other root type throws
        // ClassCastException.
        ConstraintLayout rootView = (ConstraintLayout) root;
        TrialOnBoardingBinding newBinding = new TrialOnBoardingBinding();
        newBinding.closeButton = closeButton;
        newBinding.registerTrialButton = registerTrialButton;
        newBinding.featuresView = featuresView;
        newBinding.descriptionView = descriptionView;
        this.binding = newBinding;
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        this.features = OnBoardingLoader.loadItems(requireActivity(), "TrialOnBoardingItems.json");
        Context context = requireActivity();
        // The literal is never empty, so the flag is read from the "client_config" preferences
        // file opened in private mode (0); it defaults to false.
        this.trialRegistered = (TextUtils.isEmpty("client_config") ? PreferenceManager.getDefaultSharedPreferences(context)
                : context.getSharedPreferences("client_config", 0)).getBoolean("key_trial_registered", false);
        this.appMode = ((BaseApplication) requireActivity().getApplication()).screenInfo;
        BaseBundle arguments = getArguments();
        // Without arguments, fromSettings keeps its default of false, so the screen behaves as if
        // it was not opened from the settings.
        if (arguments != null) {
            this.fromSettings = arguments.getBoolean("key_from_settings", false);
        }

        if (getActivity() != null) {
            ((AppCompatImageButton) binding.closeButton).setOnClickListener(new TrialOnBoardingClickListener(this, 0));
        }

        if (getActivity() != null) {
            // Each row has five spans; FeatureAdapter's lookup decides how many spans each item
            // takes.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
            gridLayoutManager.setSpanSizeLookup(new FeatureAdapter.FullWidthSpanSizeLookup(gridLayoutManager));

            // set recycler view layout manager
            ((RecyclerView) binding.featuresView).setLayoutManager(gridLayoutManager);
            ((RecyclerView) binding.featuresView).setAdapter(new FeatureAdapter(getActivity(), features));
        }

        // Only the BASE subscription type shows the description, worded by whether a trial is
        // already registered; other types hide it with GONE, which frees its space.
        if (appMode == SubscriptionType.BASE) {
            ((ContentTextView) binding.descriptionView).setVisibility(View.VISIBLE);
            ((ContentTextView) binding.descriptionView).setText(trialRegistered ? Strings.fragment_trial_on_boarding__description_trial_registered : Strings.fragment_trial_on_boarding__description_trial_not_registered);
        } else {
            ((ContentTextView) binding.descriptionView).setVisibility(View.GONE);
        }

        // The register button follows the same rule, and its listener is attached only when the
        // button is shown.
        if (appMode == SubscriptionType.BASE) {
            ((MaterialButton) binding.registerTrialButton).setVisibility(View.VISIBLE);
            ((MaterialButton) binding.registerTrialButton).setOnClickListener(new TrialOnBoardingClickListener(this, 1));
        } else {
            ((MaterialButton) binding.registerTrialButton).setVisibility(View.GONE);
        }

        // Back presses are intercepted only when the screen was not opened from the settings.
        // Because the callback is tied to the view's lifecycle owner, it is removed when the view
        // is destroyed.
        if (!this.fromSettings) {
            requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new TrialCloseConfirmCallback(this));
        }
    }

    /**
     * Does nothing once the fragment is detached; otherwise it starts MainActivity and finishes
     * the current activity, so this screen is not left behind it on the back stack. Opened from
     * the settings, it only closes, back to them.
     */
    public final void openMainActivity() {
        if (getActivity() == null) {
            return;
        }
        if (fromSettings) {
            getActivity().finish();
            return;
        }

        FragmentActivity activity = getActivity();
        startActivity(new Intent(activity, MainActivity.class));
        getActivity().finish();
    }
}
