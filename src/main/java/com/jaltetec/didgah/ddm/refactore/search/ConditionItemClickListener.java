package com.jaltetec.didgah.ddm.refactore.search;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.a_2;
import androidx.fragment.app.s0_2;
import androidx.fragment.app.x_2;

import app.ddm.ResourceIds2;

import java.util.ArrayList;

/**
 * Action 0 removes the row's node. Any other action opens the editor for the condition or group in
 * that row.
 */
public final class ConditionItemClickListener implements View.OnClickListener
{
    public final int action;
    public final ConditionListAdapter adapter;
    public final  ConditionViewHolder   viewHolder;

    public ConditionItemClickListener(
            final ConditionListAdapter adapter,
            final ConditionViewHolder viewHolder, final int action)
    {
        this.action = action;
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(final View v)
    {
        switch (this.action)
        {
            case 0:
                // Remove from model
                final ArrayList list = this.adapter.conditions;
                // The adapter position is read at click time, so it follows earlier removals.
                final int position = this.viewHolder.c();
                final ConditionGroup group = this.adapter.conditionGroup;
                // The node is removed from the group model first, then from the displayed list, so
                // both stay consistent. Removal uses equals.
                if (group != null)
                {
                    final ConditionNode node = (ConditionNode)list.get(position);
                    if (node instanceof SearchConditionItem)
                    {
                        if (group.conditions != null)
                        {
                            group.conditions.remove(node);
                        }
                    }
                    else if (node instanceof ConditionGroup && group.childGroups != null)
                    {
                        group.childGroups.remove(node);
                    }
                }

                // Removing by the int position removes the element at that index, not an object
                // equal to it.
                list.remove(position);
                this.adapter.g(position);
                if (this.adapter.listener != null)
                {
                    ((GroupConditionFragment)this.adapter.listener.owner).onConditionsChanged();
                }
                return;
            default:
                final ConditionGroup conditionGroup = this.adapter.conditionGroup;
                // The view's context is cast directly to FragmentActivity, so the list must be
                // hosted in one.
                final FragmentActivity context = (FragmentActivity)this.viewHolder.o.getContext();
                if (context != null)
                {
                    final ConditionNode node = (ConditionNode)this.adapter.conditions.get(this.viewHolder.c());
                    if (node instanceof SearchConditionItem)
                    {
                        final s0_2 fragmentManager = context.i();
                        final a_2 fragmentTransaction = new a_2(fragmentManager);
                        final x_2 fragment = new ConditionFragment();
                        final Bundle args = new Bundle();
                        args.putSerializable("key_condition", (SearchConditionItem)node);
                        // The parent group is passed so that edits, or a new item, are attached to
                        // it.
                        args.putSerializable("key_parent_condition_group", conditionGroup);
                        fragment.h0(args);
                        fragmentTransaction.h(ResourceIds2.activity_ddm_search__fragment_container, fragment, null);
                        fragmentTransaction.c();
                        fragmentTransaction.e(false);
                    }
                    else if (node instanceof ConditionGroup)
                    {
                        final s0_2 fragmentManager = context.i();
                        final a_2 fragmentTransaction = new a_2(fragmentManager);
                        fragmentTransaction.h(ResourceIds2.activity_ddm_search__fragment_container,
                                GroupConditionFragment.newInstance((ConditionGroup)node, conditionGroup), null);
                        fragmentTransaction.c();
                        fragmentTransaction.e(false);
                    }
                }
        }
    }
}
