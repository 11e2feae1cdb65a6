/*
 * Shows the trial onboarding screen. It inflates the layout and binds its views, then fills a
 * five-span grid with feature items read from a JSON asset. The description text and register
 * button appear only in AppMode.BASE, and the close and register buttons both lead to
 * openMainActivity. When the screen is not opened from settings, back presses open a confirm
 * dialog whose checkbox is saved to the client_config preferences before leaving. onViewCreated
 * depends on the binding that onCreateView builds, so onCreateView must run first.
 */
package com.jaltetec.didgah.common.onboarding.trial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.bpms.MainActivity;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.ui.BaseFragment;
import com.jaltetec.didgah.common.ui.ContentTextView;
import com.google.android.gms.internal.measurement.v0_2;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;

import m2.Ids;
import m2.Layouts;
import m2.Strings;

import n2.AppMode;

import q2.FragmentTrialOnBoardingBinding;

public class TrialOnBoardingFragment extends BaseFragment {

    public static final int REQUEST_NONE = 0;

    public FragmentTrialOnBoardingBinding binding;
    /**
     * Raw list read from the assets in onViewCreated and handed unchanged to the features adapter.
     */
    public ArrayList trialItems;
    /**
     * Chooses between the two description strings when appMode is BASE.
     */
    public boolean isTrialRegistered;
    /**
     * When true, no back-press callback is registered and back behaves normally.
     */
    public boolean isFromSettings;
    public AppMode appMode;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment's container adds the returned view itself.
        View view = inflater.inflate(Layouts.fragment_trial_on_boarding, container, false);
        // Look up every required view; a missing one is reported by its resource name.
        int id = Ids.fragment_trial_on_boarding__button_close;
        // id is reassigned before each lookup, so the exception below names the first view that is
        // missing.
        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) v0_2.r(id, view);
        if (appCompatImageButton != null) {
            id = Ids.fragment_trial_on_boarding__button_register_trial;
            MaterialButton materialButton = (MaterialButton) v0_2.r(id, view);
            if (materialButton != null) {
                id = Ids.fragment_trial_on_boarding__footer;
                LinearLayout linearLayout = (LinearLayout) v0_2.r(id, view);
                // The footer must be present for the screen to build, but it is not passed into
                // the binding.
                if (linearLayout != null) {
                    id = Ids.fragment_trial_on_boarding__recycler_view_features;
                    RecyclerView recyclerView = (RecyclerView) v0_2.r(id, view);
                    if (recyclerView != null) {
                        id = Ids.fragment_trial_on_boarding__text_view_description;
                        ContentTextView contentTextView = (ContentTextView) v0_2.r(id, view);
                        if (contentTextView != null) {
                            // The layout's root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            ConstraintLayout rootLayout = (ConstraintLayout) view;
                            binding = new FragmentTrialOnBoardingBinding(rootLayout, appCompatImageButton, materialButton, recyclerView, contentTextView);
                            return rootLayout;
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName yields the full package:type/name
        // form of that id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        trialItems = v2.OnBoardingItemsReader.readFromAssets(c0(), "TrialOnBoardingItems.json");
        Context context = c0();
        // The literal "client_config" is not empty, so the named preferences file in mode 0
        // (MODE_PRIVATE) is read; the flag defaults to false if it was never written.
        isTrialRegistered = (TextUtils.isEmpty("client_config") ? PreferenceManager.getDefaultSharedPreferences(context)
                : context.getSharedPreferences("client_config", 0)).getBoolean("key_trial_registered", false);
        // Read once here; every visibility choice below depends on it.
        appMode = ((BaseApplication) c0().getApplication()).appMode;

        Bundle arguments = this.o;
        // With no argument bundle or no key_from_settings entry, isFromSettings stays false and
        // the back callback is installed.
        if (arguments != null)
            isFromSettings = arguments.getBoolean("key_from_settings", false);

        if (u() != null)
            binding.closeButton.setOnClickListener(v -> openMainActivity());

        if (u() != null) {
            u();
            // Grid of five spans; the lookup decides how many spans each position takes.
            GridLayoutManager manager = new GridLayoutManager(5);
            manager.K = new w2.TrialFeaturesSpanSizeLookup();

            binding.featuresRecyclerView.setLayoutManager(manager);
            FragmentActivity activity = u();
            ((BaseApplication) u().getApplication()).prepareFeatures();
            binding.featuresRecyclerView.setAdapter(new w2.TrialFeaturesAdapter(activity, trialItems));
        }

        // Example: in BASE mode with key_trial_registered true, the registered-trial text is
        // shown; in any other mode the view is GONE and takes no space.
        if (appMode == AppMode.BASE) {
            binding.descriptionTextView.setVisibility(View.VISIBLE);
            binding.descriptionTextView.setText(isTrialRegistered
                    ? Strings.fragment_trial_on_boarding__description_trial_registered
                    : Strings.fragment_trial_on_boarding__description_trial_not_registered);
        } else {
            binding.descriptionTextView.setVisibility(View.GONE);
        }

        if (appMode == AppMode.BASE) {
            binding.registerTrialButton.setVisibility(View.VISIBLE);
            binding.registerTrialButton.setOnClickListener(v -> openMainActivity());
        } else {
            binding.registerTrialButton.setVisibility(View.GONE);
        }

        // Opened from settings, the system back behaviour is left untouched.
        if (!isFromSettings) {
            ComponentActivity componentActivity = c0();
            OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
                @Override
                public final void a() {
                    Fragment fragment = TrialOnBoardingFragment.this;
                    if (fragment.u() == null)
                        return;

                    if (fragment.u() != null) {
                        Context preferencesContext = fragment.u();
                        // Resets the canceled flag to false each time the dialog is about to open,
                        // so backing out of the dialog leaves it false; commit writes
                        // synchronously.
                        if (preferencesContext != null)
                            (TextUtils.isEmpty("client_config") ? PreferenceManager.getDefaultSharedPreferences(preferencesContext)
                                    : preferencesContext.getSharedPreferences("client_config", 0)).edit()
                                    .putBoolean("key_trial_on_boarding_canceled", false).commit();

                        View contentView = View.inflate(fragment.u(), Layouts.dialog_fragment__trial_close_confirm, null);
                        CheckBox checkBox = (CheckBox) contentView.findViewById(Ids.dialog_fragment__trial_close_confirm__check_box);

                        v4.b_2 dialogBuilder = new v4.b_2(fragment.u());
                        // The positive button stores the checkbox state under the same key and
                        // then leaves through openMainActivity.
                        dialogBuilder.h(fragment.D(Strings.dialog_fragment_trial_close_confirm__button_positive), (dialog, which) -> {

                            Context dialogContext = fragment.u();
                            if (dialogContext != null)
                                (TextUtils.isEmpty("client_config") ? PreferenceManager.getDefaultSharedPreferences(dialogContext)
                                        : dialogContext.getSharedPreferences("client_config", 0)).edit()
                                        .putBoolean("key_trial_on_boarding_canceled", checkBox.isChecked()).commit();

                            TrialOnBoardingFragment.this.openMainActivity();
                        });
                        dialogBuilder.g(fragment.D(Strings.dialog__negative_button_title_return));
                        dialogBuilder.a_4.p = contentView;
                        dialogBuilder.a().show();
                    }
                }
            };

            // Register the callback with the activity's back dispatcher.
            OnBackPressedDispatcher dispatcher = componentActivity.q;
            // The callback is added with no lifecycle owner, so it stays in the dispatcher's list
            // after this fragment's view is gone.
            dispatcher.b.add(onBackPressedCallback);
            OnBackPressedDispatcher.b_2 cancellable = dispatcher.new b_2(onBackPressedCallback);
            onBackPressedCallback.b.add(cancellable);
            if (j0.a.a()) {
                dispatcher.c();
                onBackPressedCallback.c = dispatcher.c;
            }
        }
    }

    /**
     * Does nothing when u() is null; otherwise it notifies the application that onboarding
     * finished, starts MainActivity, and finishes the host.
     */
    public final void openMainActivity() {

        if (u() == null) return;

        Intent intent = new Intent(u(), MainActivity.class);
        ((BaseApplication) u().getApplication()).onOnBoardingFinished();
        k0(intent);
        u().finish();
    }
}
