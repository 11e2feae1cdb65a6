/*
 * Click handler for one row of a ConditionListAdapter. Action 0 deletes the row's node from the
 * adapter's conditionGroup and from the adapter's own list, then notifies the RecyclerView and the
 * adapter's listener. Any other action opens the node for editing. A ConditionFragment is opened
 * for a SearchConditionItem and a GroupConditionFragment for a ConditionGroup. Either replaces the
 * activity's fragment container and is put on the back stack.
 */
package com.jaltetec.didgah.ddm.refactore.search;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.ddm.ResourceIds2;

import java.util.ArrayList;

public final class ConditionItemClickListener implements View.OnClickListener
{
    /**
     * 0 removes the row; every other value opens it.
     */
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
                // The position is read at click time, because earlier removals shift rows;
                // NO_POSITION, reported while the layout is pending, ends the click.
                final int position = this.viewHolder.getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                {
                    return;
                }
                // Removing the node from the group's own lists keeps buildDescription and exchange
                // in step with the visible list. Those lists are matched by equals, while the
                // adapter list is cut by index.
                final ConditionGroup group = this.adapter.conditionGroup;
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

                list.remove(position);
                this.adapter.notifyItemRemoved(position);
                // After every removal the adapter's listener, if any, is asked to update the radio
                // group's enabled state.
                if (this.adapter.listener != null)
                {
                    this.adapter.listener.updateRadioGroupEnabled();
                }
                return;
            default:
                final ConditionGroup conditionGroup = this.adapter.conditionGroup;
                // The row's context is cast to FragmentActivity to reach its support fragment
                // manager.
                final FragmentActivity context = (FragmentActivity)this.viewHolder.itemView.getContext();
                if (context != null)
                {
                    final int adapterPosition = this.viewHolder.getBindingAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION)
                    {
                        return;
                    }
                    final ConditionNode node = (ConditionNode)this.adapter.conditions.get(adapterPosition);
                    if (node instanceof SearchConditionItem)
                    {
                        final FragmentManager fragmentManager = context.getSupportFragmentManager();
                        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        final Fragment fragment = new ConditionFragment();
                        final Bundle args = new Bundle();
                        // These strings match ConditionFragment's argument keys; the adapter's
                        // group becomes the parent, so the edited item is updated in place.
                        args.putSerializable("key_condition", (SearchConditionItem)node);
                        args.putSerializable("key_parent_condition_group", conditionGroup);
                        fragment.setArguments(args);
                        fragmentTransaction.replace(ResourceIds2.activity_ddm_search__fragment_container, fragment, null);
                        // The back stack entry lets the condition screen's back navigation return
                        // to this list.
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                    else if (node instanceof ConditionGroup)
                    {
                        final FragmentManager fragmentManager = context.getSupportFragmentManager();
                        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(ResourceIds2.activity_ddm_search__fragment_container,
                                GroupConditionFragment.newInstance((ConditionGroup)node, conditionGroup), null);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                }
        }
    }
}
