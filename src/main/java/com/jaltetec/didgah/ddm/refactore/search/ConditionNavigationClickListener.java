/*
 * Handles the two add buttons of a GroupConditionFragment. Action 0 opens an empty
 * ConditionFragment and any other value opens a GroupConditionFragment for a new group. Both
 * receive the current fragment's conditionGroup as parent. Each replaces the activity's container
 * and is put on the back stack, so going back returns to the group screen. Nothing happens while
 * the fragment has no activity.
 */
package com.jaltetec.didgah.ddm.refactore.search;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ddm.ResourceIds2;

public final class ConditionNavigationClickListener implements View.OnClickListener
{
    public final int                    action;
    public final GroupConditionFragment fragment;

    public ConditionNavigationClickListener(final GroupConditionFragment fragment, final int action)
    {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view)
    {
        switch (this.action)
        {
            case 0:
                if (this.fragment.getActivity() != null)
                {
                    final FragmentManager fragmentManager = this.fragment.getActivity()
                            .getSupportFragmentManager();
                    final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    final Fragment conditionFragment = new ConditionFragment();
                    final Bundle args = new Bundle();
                    // A null condition makes ConditionFragment create a new item on add and append
                    // it to this parent group.
                    args.putSerializable("key_condition", null);
                    args.putSerializable("key_parent_condition_group", this.fragment.conditionGroup);
                    conditionFragment.setArguments(args);
                    fragmentTransaction.replace(ResourceIds2.activity_ddm_search__fragment_container,
                            conditionFragment, null);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
                return;
            default:
                if (this.fragment.getActivity() != null)
                {
                    final FragmentManager fragmentManager = this.fragment.getActivity()
                            .getSupportFragmentManager();
                    final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // null is passed as the group to open, with the current group as its parent.
                    fragmentTransaction.replace(ResourceIds2.activity_ddm_search__fragment_container,
                            GroupConditionFragment.newInstance(
                                    null,
                                    this.fragment.conditionGroup), null);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
        }
    }
}
