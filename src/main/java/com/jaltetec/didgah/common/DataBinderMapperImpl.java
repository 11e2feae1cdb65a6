/*
 * Maps layout resource ids to binding objects for five onboarding layouts. layoutIds translates a
 * resource id into a local constant from 1 to 5. getDataBinder checks that the view's tag matches
 * the expected layout tag and builds the matching binding, while unknown layouts yield null.
 * collectDependencies hands the base-adapters mapper to the binding framework so layouts outside
 * this table can be resolved there.
 */
package com.jaltetec.didgah.common;

import android.util.SparseIntArray;
import android.view.View;

import binding.BindingBase;
import binding.BindingMapper;

import bindingres.BindingIds;

import com.jaltetec.didgah.common.ui.ContentTextView;

import core.LayoutResources;

import databinding.FragmentOnBoardingBinding;
import databinding.ListItemOnBoardingBinding;
import databinding.ListItemTrialOnBoardingBinding;
import databinding.ListItemTrialOnBoardingHeaderBinding;
import databinding.ListItemTrialOnBoardingSubscriptionTypeBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends BindingMapper {

    /**
     * The local constants start at 1 because the lookup table reports 0 for an unknown layout.
     */
    private static final int LAYOUT_FRAGMENTONBOARDING = 1;

    private static final int LAYOUT_LISTITEMONBOARDING = 2;

    private static final int LAYOUT_LISTITEMTRIALONBOARDING = 3;

    private static final int LAYOUT_LISTITEMTRIALONBOARDINGHEADER = 4;

    private static final int LAYOUT_LISTITEMTRIALONBOARDINGSUBSCRIPTIONTYPE = 5;

    /**
     * SparseIntArray.get returns 0 for a missing key. getDataBinder reads that 0 as "not a layout
     * of this mapper".
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(5);

    static {
        layoutIds.put(LayoutResources.fragment_on_boarding, LAYOUT_FRAGMENTONBOARDING);
        layoutIds.put(LayoutResources.list_item_on_boarding, LAYOUT_LISTITEMONBOARDING);
        layoutIds.put(LayoutResources.list_item_trial_on_boarding, LAYOUT_LISTITEMTRIALONBOARDING);
        layoutIds.put(LayoutResources.list_item_trial_on_boarding_header, LAYOUT_LISTITEMTRIALONBOARDINGHEADER);
        layoutIds.put(LayoutResources.list_item_trial_on_boarding_subscription_type, LAYOUT_LISTITEMTRIALONBOARDINGSUBSCRIPTIONTYPE);
    }

    @Override
    public final List<BindingMapper> collectDependencies() {
        // Sized for the single dependency mapper added below.
        ArrayList<BindingMapper> result = new ArrayList<BindingMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final BindingBase getDataBinder(int layoutId, View view) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // For example, a resource id missing from layoutIds gives 0, which skips straight to the
        // null return.
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // An untagged view cannot be matched to a layout variant, so it fails fast.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_FRAGMENTONBOARDING: {
                    // A known layout with a different tag throws IllegalArgumentException instead
                    // of returning null.
                    if ("layout/fragment_on_boarding_0".equals(tag)) {
                        return new FragmentOnBoardingBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_on_boarding is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMONBOARDING: {
                    if ("layout/list_item_on_boarding_0".equals(tag)) {
                        return new ListItemOnBoardingBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_on_boarding is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMTRIALONBOARDING: {
                    if ("layout/list_item_trial_on_boarding_0".equals(tag)) {
                        return new ListItemTrialOnBoardingBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_trial_on_boarding is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMTRIALONBOARDINGHEADER: {
                    if ("layout/list_item_trial_on_boarding_header_0".equals(tag)) {
                        // Bind the header's text view and schedule the first rebind
                        Object[] bindings = new Object[1];
                        BindingBase.mapBindings(view, bindings, null, true);
                        // The first slot is read back as the header's ContentTextView.
                        ContentTextView contentTextView = (ContentTextView) bindings[0];
                        ListItemTrialOnBoardingHeaderBinding binding = new ListItemTrialOnBoardingHeaderBinding(view, contentTextView);
                        // All flag bits (-1) are set during construction, and then the field is
                        // set to 2 under the binding's monitor before the rebind is requested.
                        binding.dirtyFlags = -1L;
                        // Clears the text view's tag once the binding has been built.
                        binding.contentTextView.setTag(null);
                        // Stores the binding on the root view under the dataBinding key.
                        view.setTag(BindingIds.dataBinding, binding);
                        synchronized (binding) {
                            binding.dirtyFlags = 2L;
                        }
                        // Asks for the first rebind, so the header's content is bound without an
                        // explicit call from the caller.
                        binding.requestRebind();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for list_item_trial_on_boarding_header is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMTRIALONBOARDINGSUBSCRIPTIONTYPE: {
                    if ("layout/list_item_trial_on_boarding_subscription_type_0".equals(tag)) {
                        return new ListItemTrialOnBoardingSubscriptionTypeBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_trial_on_boarding_subscription_type is invalid. Received: " + tag);
                }
            }
        }
        // Reached for any layout id not in layoutIds.
        return null;
    }

}
