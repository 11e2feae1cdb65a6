package com.jaltetec.didgah.common.onboarding;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import action.ActionClickListener;
import binding.BindingInflater;
import app.ui.component.ObservingFragment;
import app.util.AppUtils;

import res.Layouts;
import res.DialogStrings;

import databinding.FragmentOnBoardingBinding;

import java.util.List;

/**
 * Shows the onboarding items passed in its arguments under "key_on_boarding_items", with a header
 * naming the app.
 */
public class OnBoardingFragment extends ObservingFragment {
    public List items;
    public FragmentOnBoardingBinding binding;

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        binding = (FragmentOnBoardingBinding) BindingInflater.inflate(Layouts.fragment_on_boarding, layoutinflater, viewgroup);
        Bundle arguments = this.t;
        // Without arguments, items stays null and the list is not populated.
        if (arguments != null) {
            items = (List) arguments.getSerializable("key_on_boarding_items");
        }
        return binding.u;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (u() != null) {
            // An absent "key_app_name" formats the header with an empty string.
            binding.headerText.setText(z().getString(DialogStrings.fragment_on_boarding__header, new Object[] {
                    (this.t != null) ? ((BaseBundle) this.t).getString("key_app_name", "") : ""
            }));
        }
        // An empty or null list leaves the RecyclerView without an adapter.
        if (u() != null && !AppUtils.isNullOrEmpty(items)) {
            // A vertical, non-reversed linear list.
            binding.itemsList.setLayoutManager(new LinearLayoutManager(1, false));
            binding.itemsList.setAdapter(new OnBoardingAdapter(items));
        }
        if (u() == null) {
            return;
        }
        binding.actionButton.setOnClickListener(new ActionClickListener(2, this));
    }
}
