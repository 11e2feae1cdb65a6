/*
 * Row holder that keeps the data binding for an onboarding item, so the adapter can set the item
 * and rebind it without looking up views again.
 */
package com.jaltetec.didgah.common.onboarding;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ListItemOnBoardingBinding;

public final class OnBoardingItemViewHolder extends RecyclerView.ViewHolder {

    public final ListItemOnBoardingBinding binding;

    public OnBoardingItemViewHolder(ListItemOnBoardingBinding listItemOnBoardingBinding) {
        super(listItemOnBoardingBinding.getRoot());
        this.binding = listItemOnBoardingBinding;
    }
}
