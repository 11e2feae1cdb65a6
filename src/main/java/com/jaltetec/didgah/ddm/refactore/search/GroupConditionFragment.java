/*
 * Edits one condition group. The root group lives in the activity-scoped SearchConditionViewModel.
 * A nested group comes from the arguments and is kept in a fragment-scoped
 * GroupConditionViewModel, so it outlives the fragment being recreated. onCreateView picks the
 * group, onViewCreated binds the AND/OR radio group, the list of conditions and child groups and
 * the two add buttons, and the menu item confirms. On confirm, a nested group is attached to its
 * parent and the screen goes back; the root group is returned to the caller and the activity
 * finishes.
 */
package com.jaltetec.didgah.ddm.refactore.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.ddm.FormStrings;
import app.ddm.LayoutIds;
import app.ddm.MiscIds;
import app.ddm.ResourceIds2;
import app.util.AppUtils;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class GroupConditionFragment extends Fragment {

    public ConditionGroup conditionGroup;
    public ConditionGroup parentConditionGroup;
    public RadioGroup operationRadioGroup;
    public RecyclerView conditionsRecyclerView;
    public Button addConditionButton;
    public Button addConditionGroupButton;

    /**
     * A null parent marks the root screen, which ignores conditionGroup and edits the shared root
     * group instead.
     */
    public static GroupConditionFragment newInstance(ConditionGroup conditionGroup, ConditionGroup parentConditionGroup) {
        GroupConditionFragment fragmentGroupCondition = new GroupConditionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_condition_group", conditionGroup);
        bundle.putSerializable("key_parent_condition_group", parentConditionGroup);
        fragmentGroupCondition.setArguments(bundle);
        return fragmentGroupCondition;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        this.setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(MiscIds.fragment_group_condition, menu);
        // The item title differs for the root screen and for a nested screen, keyed on whether a
        // parent exists.
        menu.findItem(ResourceIds2.menu_fragment_group_condition_item_add_group_condition).setTitle(this.parentConditionGroup != null ? FormStrings.fragment_group_condition__menu_item_add_group_condition__title : FormStrings.fragment_group_condition__menu_item_add_group_condition__title_root);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Activity-scoped view model shared by all condition screens
        SearchConditionViewModel searchConditionViewModel = new ViewModelProvider(requireActivity()).get(SearchConditionViewModel.class);

        // Fragment-scoped view model holding the group being edited
        GroupConditionViewModel groupConditionViewModel = new ViewModelProvider(this).get(GroupConditionViewModel.class);

        // The group must be resolved here, before onViewCreated and the menu use
        // this.conditionGroup.
        if (this.getArguments() != null) {
            this.parentConditionGroup = (ConditionGroup) this.getArguments().getSerializable("key_parent_condition_group");
            if (this.parentConditionGroup == null) {
                this.conditionGroup = searchConditionViewModel.rootConditionGroup;
            } else {
                ConditionGroup conditionGroup = (ConditionGroup) this.getArguments().getSerializable("key_condition_group");
                // The argument seeds the view model only the first time. After recreation the view
                // model's instance, with its edits, wins; a null argument starts a new empty
                // group.
                if (groupConditionViewModel.conditionGroup == null) {
                    groupConditionViewModel.conditionGroup = conditionGroup != null ? conditionGroup : new ConditionGroup();
                }
                this.conditionGroup = groupConditionViewModel.conditionGroup;
            }
        } else {
            this.conditionGroup = searchConditionViewModel.rootConditionGroup;
        }

        return inflater.inflate(LayoutIds.fragment_group_condition, container, false);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ResourceIds2.menu_fragment_group_condition_item_add_group_condition) {
            if (getActivity() == null)
                return true;
            // A group with no conditions and no child groups is refused with a snackbar, and the
            // screen stays open.
            if (this.conditionGroup != null && AppUtils.isNullOrEmpty(this.conditionGroup.conditions) && AppUtils.isNullOrEmpty(this.conditionGroup.childGroups)) {
                if (getView() != null)
                    Snackbar.make(getView(), FormStrings.fragment_condition_group__error_empty_condition, Snackbar.LENGTH_LONG).show();
                return true;
            }
            if (this.parentConditionGroup != null) {
                if (this.conditionGroup != null) {
                    final FragmentActivity activity = getActivity();
                    // The description is rebuilt from the current contents; a null operation gives
                    // an empty string.
                    this.conditionGroup.description = this.conditionGroup.operation != null ? ConditionGroup.buildDescription(activity, this.conditionGroup) : "";
                    if (this.parentConditionGroup.childGroups == null) {
                        this.parentConditionGroup.childGroups = new ArrayList<>();
                    }
                    // The contains check (by ConditionGroup.equals) stops a reopened child group
                    // from being added to its parent a second time when it is confirmed again.
                    if ((!AppUtils.isNullOrEmpty(this.conditionGroup.conditions) || !AppUtils.isNullOrEmpty(this.conditionGroup.childGroups))
                            && !this.parentConditionGroup.childGroups.contains(this.conditionGroup)) {
                        this.parentConditionGroup.childGroups.add(this.conditionGroup);
                    }
                }
                // Pops this nested screen; the parent now holds the group in its childGroups.
                getActivity().onBackPressed();
            } else {
                if (this.conditionGroup != null) {
                    final FragmentActivity activity = getActivity();
                    this.conditionGroup.description = this.conditionGroup.operation != null ? ConditionGroup.buildDescription(activity, this.conditionGroup) : "";
                }
                // A result is set only when the launching intent has a non-empty data model guid;
                // otherwise the activity finishes with no result set here.
                if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("key_data_model_guid"))) {
                    SearchResult searchResult = new SearchResult();
                    searchResult.conditionGroup = this.conditionGroup;
                    getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("key_data_model_search", searchResult));
                }
                getActivity().finish();
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.operationRadioGroup = view.findViewById(ResourceIds2.fragment_condition_group__radio_group_operation);
        this.conditionsRecyclerView = view.findViewById(ResourceIds2.fragment_condition_group__recycler_view_conditions);
        this.addConditionButton = view.findViewById(ResourceIds2.fragment_condition_group__button_add_condition);
        this.addConditionGroupButton = view.findViewById(ResourceIds2.fragment_condition_group__button_add_condition_group);
        requireActivity().setTitle(this.parentConditionGroup != null ? FormStrings.fragment_condition_group__title_add_condition_group : FormStrings.fragment_condition_group__title_root);

        if (getActivity() == null)
            return;

        if (this.conditionGroup != null) {
            // Preselects the button that matches the group's operation.
            switch (this.conditionGroup.operation) {
                case AND:
                    this.operationRadioGroup.check(ResourceIds2.fragment_condition_group__radio_button_and);
                    break;
                case OR:
                    this.operationRadioGroup.check(ResourceIds2.fragment_condition_group__radio_button_or);
                    break;
            }

            this.operationRadioGroup.setOnCheckedChangeListener(new OperationRadioListener(this));

            // Conditions first, then nested groups
            ArrayList conditionNodes = new ArrayList<>();
            if (!AppUtils.isNullOrEmpty(this.conditionGroup.conditions)) {
                conditionNodes.addAll(this.conditionGroup.conditions);
            }
            if (!AppUtils.isNullOrEmpty(this.conditionGroup.childGroups)) {
                conditionNodes.addAll(this.conditionGroup.childGroups);
            }

            this.conditionsRecyclerView.setAdapter(new ConditionListAdapter(conditionNodes, this.conditionGroup, this));

            // 0 goes with the add-condition button and 1 with the add-group button.
            this.addConditionButton.setOnClickListener(new ConditionNavigationClickListener(this, 0));
            this.addConditionGroupButton.setOnClickListener(new ConditionNavigationClickListener(this, 1));
        }

        // Also runs when there is no group, which leaves every radio button disabled.
        this.updateRadioGroupEnabled();
    }

    /**
     * Counts conditions plus child groups. With 1 condition and 1 child group the count is 2 and
     * the buttons are enabled; a single entry leaves them disabled, because AND/OR only matters
     * when two or more entries are combined.
     */
    public final void updateRadioGroupEnabled() {
        boolean isEnabled = false;
        if (this.conditionGroup != null) {
            int numConditions = 0;
            if (this.conditionGroup.conditions != null) {
                numConditions += this.conditionGroup.conditions.size();
            }
            if (this.conditionGroup.childGroups != null) {
                numConditions += this.conditionGroup.childGroups.size();
            }
            isEnabled = numConditions >= 2;
        }
        for (int i = 0; i < this.operationRadioGroup.getChildCount(); i++) {
            this.operationRadioGroup.getChildAt(i).setEnabled(isEnabled);
        }
    }
}
