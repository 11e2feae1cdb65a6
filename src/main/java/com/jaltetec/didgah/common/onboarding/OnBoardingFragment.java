/*
 * Shows the onboarding list. onCreateView inflates the binding and reads the item list from the
 * arguments. onViewCreated then fills the header with the app name, attaches a vertical list
 * adapter when there are items, and wires the action button. It relies on that order, since items
 * is set before onViewCreated reads it.
 */
package com.jaltetec.didgah.common.onboarding;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.action.ActionClickListener;
import app.ui.component.ObservingFragment;
import app.util.AppUtils;

import res.Layouts;
import res.DialogStrings;

import databinding.FragmentOnBoardingBinding;

import java.util.List;

public class OnBoardingFragment extends ObservingFragment {
    /**
     * This stays null when there are no arguments or the key is missing; the list is then left
     * without an adapter.
     */
    public List items;
    public FragmentOnBoardingBinding binding;

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        binding = FragmentOnBoardingBinding.inflate(layoutinflater, viewgroup);
        Bundle arguments = getArguments();
        if (arguments != null) {
            items = (List) arguments.getSerializable("key_on_boarding_items");
        }
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (getActivity() != null) {
            // Missing arguments or a missing app name put an empty string into the header format.
            binding.headerText.setText(getResources().getString(DialogStrings.fragment_on_boarding__header, new Object[] {
                    (getArguments() != null) ? ((BaseBundle) getArguments()).getString("key_app_name", "") : ""
            }));
        }
        if (getActivity() != null && !AppUtils.isNullOrEmpty(items)) {
            // Orientation 1 is vertical, and the layout is not reversed.
            binding.itemsList.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
            binding.itemsList.setAdapter(new OnBoardingAdapter(items));
        }
        // When the fragment is not attached to an activity, the button is left without a listener.
        if (getActivity() == null) {
            return;
        }
        binding.actionButton.setOnClickListener(new ActionClickListener(2, this));
    }
}
