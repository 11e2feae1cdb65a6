package com.jaltetec.didgah.ddm.refactore.search;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.r0_2;
import androidx.fragment.app.x_2;
import androidx.lifecycle.p0_2;
import androidx.lifecycle.u0_2;
import androidx.lifecycle.v0_2;
import androidx.recyclerview.widget.RecyclerView;

import app.action.CallbackAdapter;
import app.ddm.FormStrings;
import app.ddm.LayoutIds;
import app.ddm.MiscIds;
import app.ddm.ResourceIds2;
import app.util.AppUtils;

import java.util.ArrayList;

/**
 * Edits one condition group: the root group when there is no parent, otherwise a nested group that
 * is attached to its parent on confirm.
 */
public class GroupConditionFragment extends x_2 {

    public ConditionGroup conditionGroup;
    public ConditionGroup parentConditionGroup;
    public RadioGroup operationRadioGroup;
    public RecyclerView conditionsRecyclerView;
    public Button addConditionButton;
    public Button addConditionGroupButton;

    /**
     * Either argument may be null; a null parent makes this the root screen.
     */
    public static GroupConditionFragment newInstance(ConditionGroup conditionGroup, ConditionGroup parentConditionGroup) {
        GroupConditionFragment fragmentGroupCondition = new GroupConditionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_condition_group", conditionGroup);
        bundle.putSerializable("key_parent_condition_group", parentConditionGroup);
        fragmentGroupCondition.h0(bundle);
        return fragmentGroupCondition;
    }

    @Override
    public final void L(Bundle savedInstanceState) {
        super.L(savedInstanceState);
        // Enables the options menu so the add-group item appears.
        this.i0();
    }

    @Override
    public final void M(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(MiscIds.fragment_group_condition, menu);
        // The same menu item confirms a nested group or finishes the whole search at the root, so
        // its title follows which case this is.
        menu.findItem(ResourceIds2.menu_fragment_group_condition_item_add_group_condition).setTitle(this.parentConditionGroup != null ? FormStrings.fragment_group_condition__menu_item_add_group_condition__title : FormStrings.fragment_group_condition__menu_item_add_group_condition__title_root);
    }

    @Override
    public final View N(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Activity-scoped view model shared by all condition screens
        ComponentActivity activity = c0();
        v0_2 activityStore = activity.p();
        u0_2 activityFactory = activity.f();
        y1.c_2 activityExtras = activity.l();
        a4.a_2 activityProvider = new a4.a_2(activityStore, activityFactory, activityExtras);
        ka.e_2 searchModelClass = ka.q_2.a(SearchConditionViewModel.class);
        String searchModelName = searchModelClass.b();
        if (searchModelName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        SearchConditionViewModel searchConditionViewModel = (SearchConditionViewModel) activityProvider.r(searchModelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(searchModelName));

        // Fragment-scoped view model holding the group being edited
        v0_2 fragmentStore = p();
        // The fragment must be attached before its own view model store can be used.
        if (F == null) {
            throw new IllegalStateException("Can't access ViewModels from detached fragment");
        }
        if (this.f0 == null) {
            Context applicationContext = d0().getApplicationContext();
            Application application;
            while (true) {
                // Unwraps context wrappers until an Application is found; the factory is still
                // built with null if none is found.
                if (!(applicationContext instanceof ContextWrapper)) {
                    application = null;
                    break;
                }
                if (applicationContext instanceof Application) {
                    application = (Application) applicationContext;
                    break;
                }
                applicationContext = ((ContextWrapper) applicationContext).getBaseContext();
            }
            if (application == null && r0_2.H(3)) {
                Log.d("FragmentManager",
                        "Could not find Application instance from Context " + d0().getApplicationContext()
                        + ", you will need CreationExtras to use AndroidViewModel with the default ViewModelProvider.Factory");
            }
            this.f0 = new p0_2(application, this, this.t);
        }
        p0_2 fragmentFactory = this.f0;
        y1.c_2 fragmentExtras = l();
        a4.a_2 fragmentProvider = new a4.a_2(fragmentStore, fragmentFactory, fragmentExtras);
        ka.e_2 groupModelClass = ka.q_2.a(GroupConditionViewModel.class);
        String groupModelName = groupModelClass.b();
        if (groupModelName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        GroupConditionViewModel groupConditionViewModel = (GroupConditionViewModel) fragmentProvider.r(groupModelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(groupModelName));

        if (this.t != null) {
            this.parentConditionGroup = (ConditionGroup) this.t.getSerializable("key_parent_condition_group");
            if (this.parentConditionGroup == null) {
                this.conditionGroup = searchConditionViewModel.rootConditionGroup;
            } else {
                ConditionGroup conditionGroup = (ConditionGroup) this.t.getSerializable("key_condition_group");
                // Keeps the copy already held by the view model across recreation, so edits are
                // not lost by reading the arguments again.
                if (groupConditionViewModel.conditionGroup == null) {
                    // A missing group argument starts a new empty group.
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
    public final boolean S(MenuItem item) {
        if (item.getItemId() == ResourceIds2.menu_fragment_group_condition_item_add_group_condition) {
            if (u() == null)
                return true;
            // An empty group is refused with a message and the screen stays open.
            if (this.conditionGroup != null && AppUtils.isNullOrEmpty(this.conditionGroup.conditions) && AppUtils.isNullOrEmpty(this.conditionGroup.childGroups)) {
                if (U != null)
                    g8.i_2.f(FormStrings.fragment_condition_group__error_empty_condition, U).g();
                return true;
            }
            if (this.parentConditionGroup != null) {
                if (this.conditionGroup != null) {
                    final FragmentActivity activity = u();
                    // The description is rebuilt before handing the group back so the parent's
                    // list shows current text; no operation gives an empty description.
                    this.conditionGroup.description = this.conditionGroup.operation != null ? ConditionGroup.buildDescription(activity, this.conditionGroup) : "";
                    if (this.parentConditionGroup.childGroups == null) {
                        this.parentConditionGroup.childGroups = new ArrayList<>();
                    }
                    // The group is added only if it has content and is not already there, so
                    // editing an existing child does not duplicate it.
                    if ((!AppUtils.isNullOrEmpty(this.conditionGroup.conditions) || !AppUtils.isNullOrEmpty(this.conditionGroup.childGroups))
                            && !this.parentConditionGroup.childGroups.contains(this.conditionGroup)) {
                        this.parentConditionGroup.childGroups.add(this.conditionGroup);
                    }
                }
                u().onBackPressed();
            } else {
                if (this.conditionGroup != null) {
                    final FragmentActivity activity = u();
                    this.conditionGroup.description = this.conditionGroup.operation != null ? ConditionGroup.buildDescription(activity, this.conditionGroup) : "";
                }
                // A result is set only when the caller passed a data model guid; otherwise the
                // activity just closes.
                if (!TextUtils.isEmpty(u().getIntent().getStringExtra("key_data_model_guid"))) {
                    SearchResult searchResult = new SearchResult();
                    searchResult.conditionGroup = this.conditionGroup;
                    u().setResult(Activity.RESULT_OK, new Intent().putExtra("key_data_model_search", searchResult));
                }
                u().finish();
            }
            return true;
        }
        return false;
    }

    @Override
    public final void Y(View view, Bundle savedInstanceState) {
        this.operationRadioGroup = view.findViewById(ResourceIds2.fragment_condition_group__radio_group_operation);
        this.conditionsRecyclerView = view.findViewById(ResourceIds2.fragment_condition_group__recycler_view_conditions);
        this.addConditionButton = view.findViewById(ResourceIds2.fragment_condition_group__button_add_condition);
        this.addConditionGroupButton = view.findViewById(ResourceIds2.fragment_condition_group__button_add_condition_group);
        c0().setTitle(this.parentConditionGroup != null ? FormStrings.fragment_condition_group__title_add_condition_group : FormStrings.fragment_condition_group__title_root);

        if (u() == null)
            return;

        if (this.conditionGroup != null) {
            // Assumes operation is not null here; a null operation would throw in the switch.
            switch (this.conditionGroup.operation) {
                case AND:
                    this.operationRadioGroup.check(ResourceIds2.fragment_condition_group__radio_button_and);
                    break;
                case OR:
                    this.operationRadioGroup.check(ResourceIds2.fragment_condition_group__radio_button_or);
                    break;
            }

            // Listener is attached after the initial check so setting the saved value does not
            // fire it.
            this.operationRadioGroup.setOnCheckedChangeListener(new OperationRadioListener(this));

            // Conditions first, then nested groups
            ArrayList conditionNodes = new ArrayList<>();
            if (!AppUtils.isNullOrEmpty(this.conditionGroup.conditions)) {
                conditionNodes.addAll(this.conditionGroup.conditions);
            }
            if (!AppUtils.isNullOrEmpty(this.conditionGroup.childGroups)) {
                conditionNodes.addAll(this.conditionGroup.childGroups);
            }

            this.conditionsRecyclerView.setAdapter(new ConditionListAdapter(conditionNodes, this.conditionGroup, new CallbackAdapter(1, this)));

            this.addConditionButton.setOnClickListener(new ConditionNavigationClickListener(this, 0));
            this.addConditionGroupButton.setOnClickListener(new ConditionNavigationClickListener(this, 1));
        }

        // Runs even when there is no group, which disables all choices.
        this.updateRadioGroupEnabled();
    }

    /**
     * AND/OR only matters with two or more items, so the radio buttons stay disabled below that
     * count.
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
