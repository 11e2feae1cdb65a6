/*
 * Shows each entry of a condition list as a checked card row with its description. Both the row's
 * remove button and the row itself get a ConditionItemClickListener built from this adapter and
 * the holder, and the last argument, 0 or 1, tells the two apart.
 */
package com.jaltetec.didgah.ddm.refactore.search;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ddm.LayoutIds;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

public final class ConditionListAdapter extends RecyclerView.Adapter {

    public final ArrayList conditions;
    public final ConditionGroup conditionGroup;
    public final GroupConditionFragment listener;

    public ConditionListAdapter(ArrayList conditions, ConditionGroup conditionGroup, GroupConditionFragment listener) {
        this.conditions = conditions;
        this.conditionGroup = conditionGroup;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // A null list gives zero rows instead of failing.
        return this.conditions != null ? this.conditions.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ConditionViewHolder holder = (ConditionViewHolder) viewHolder;
        // Each element is cast to ConditionNode, so anything else put in the list throws a
        // ClassCastException here.
        final ConditionNode conditionNode = (ConditionNode) this.conditions.get(position);

        ((MaterialCardView) holder.itemView).setChecked(true);
        holder.descriptionView.setText(conditionNode.description);
        // Listeners are rebuilt on every bind, so a recycled row never keeps the listener of the
        // entry it showed before.
        holder.removeButton.setOnClickListener(new ConditionItemClickListener(this, holder, 0));
        holder.itemView.setOnClickListener(new ConditionItemClickListener(this, holder, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        return new ConditionViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.list_item_ddm_search_condition, parent, false));
    }
}
