package com.jaltetec.didgah.ddm.refactore.search;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.a_2;
import androidx.fragment.app.s0_2;
import androidx.fragment.app.x_2;

import app.ddm.ResourceIds2;

/**
 * Action 0 opens a new condition editor. Any other action opens a new child group editor, both for
 * the current group.
 */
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
                if (this.fragment.u() != null)
                {
                    final s0_2 fragmentManager = this.fragment.u()
                            .i();
                    final a_2 fragmentTransaction = new a_2(fragmentManager);
                    final x_2 conditionFragment = new ConditionFragment();
                    final Bundle args = new Bundle();
                    // A null condition tells ConditionFragment to create a new item and add it to
                    // the parent group.
                    args.putSerializable("key_condition", null);
                    args.putSerializable("key_parent_condition_group", this.fragment.conditionGroup);
                    conditionFragment.h0(args);
                    fragmentTransaction.h(ResourceIds2.activity_ddm_search__fragment_container,
                            conditionFragment, null);
                    // The transaction is added to the back stack, so going back returns to this
                    // group.
                    fragmentTransaction.c();
                    fragmentTransaction.e(false);
                }
                return;
            default:
                if (this.fragment.u() != null)
                {
                    final s0_2 fragmentManager = this.fragment.u()
                            .i();
                    final a_2 fragmentTransaction = new a_2(fragmentManager);
                    fragmentTransaction.h(ResourceIds2.activity_ddm_search__fragment_container,
                            GroupConditionFragment.newInstance(
                                    null,
                                    this.fragment.conditionGroup), null);
                    fragmentTransaction.c();
                    fragmentTransaction.e(false);
                }
        }
    }
}
