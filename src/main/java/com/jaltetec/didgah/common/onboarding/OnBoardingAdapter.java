/*
 * Feeds a RecyclerView from one of two sources chosen at construction. Type 0 binds OnBoardingItem
 * rows through data binding, and any other type shows an icon-and-title row for each ItemKey. All
 * three adapter callbacks switch on the same type field, so the count, the view holder and the
 * binding always agree on which source is used.
 */
package com.jaltetec.didgah.common.onboarding;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.action.ActionClickListener;
import app.ui.component.ActionBottomSheetFragment;
import app.ui.component.ActionViewHolder;
import app.ui.component.ItemKey;
import app.util.AppUtils;
import res.Layouts;

import databinding.ListItemOnBoardingBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter class for two lists, chosen by type: 0 is a list of OnBoardingItem and any other
 * value is the actions of an ActionBottomSheetFragment (the form rows have GridRowAdapter and
 * TableRowAdapter). data must match the type, or the casts throw.
 */
public final class OnBoardingAdapter extends RecyclerView.Adapter {
    /**
     * This is fixed at construction and chooses the branch in every callback; the viewType passed
     * to onCreateViewHolder is not used.
     */
    public final int type;
    public final Object data;

    public OnBoardingAdapter(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    /**
     * Shortcut for the onboarding list, which sets type 0.
     */
    public OnBoardingAdapter(List data) {
        this.type = 0;
        this.data = data;
    }

    @Override
    public final int getItemCount() {
        switch(type) {
            // A null or empty list yields zero rows, so binding is never asked for a position.
            case 0: return AppUtils.isNullOrEmpty((List) data) ? 0 : ((List)data).size();
            default: {
                // The fragment's actions list is read on every call, so the count follows that
                // list; a null list counts as zero rows.
                ArrayList arrayList = ((ActionBottomSheetFragment)data).actions;
                return arrayList != null ? arrayList.size() : 0;
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch(type) {
            case 0: {
                OnBoardingItemViewHolder onBoardingItemViewHolder = (OnBoardingItemViewHolder)holder;
                OnBoardingItem onBoardingItem = (OnBoardingItem)((List) data).get(position);
                ListItemOnBoardingBinding listItemOnBoardingBinding = onBoardingItemViewHolder.binding;
                // The item is assigned to the field directly, so bit 1 of dirtyFlags is marked
                // under the binding's lock and a rebind is requested, which lets
                // executePendingBindings redraw the row for this item.
                listItemOnBoardingBinding.item = onBoardingItem;
                synchronized (listItemOnBoardingBinding) {
                    listItemOnBoardingBinding.dirtyFlags = 1 | listItemOnBoardingBinding.dirtyFlags;
                }
                listItemOnBoardingBinding.requestRebind();
                listItemOnBoardingBinding.executePendingBindings();
                // Links in the description are clickable only for selected items. For other items
                // the movement method is cleared, which matters because holders are reused between
                // positions.
                onBoardingItemViewHolder.binding.descriptionText.setMovementMethod(onBoardingItem.selected?LinkMovementMethod.getInstance():null);
                onBoardingItemViewHolder.binding.executePendingBindings();
                break;
            }
            default: {
                ActionViewHolder actionViewHolder = (ActionViewHolder)holder;
                // Each ItemKey supplies the icon resource in start and the title text in end.
                ItemKey itemKey = (ItemKey)((ActionBottomSheetFragment)data).actions.get(position);
                actionViewHolder.icon.setImageResource(itemKey.start);
                actionViewHolder.title.setText(itemKey.end);
                // A new listener is set on every bind, so a reused holder never keeps the previous
                // row's listener.
                actionViewHolder.itemView.setOnClickListener(new ActionClickListener(14,  actionViewHolder));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        switch(this.type) {
            case 0: {
                LayoutInflater from = LayoutInflater.from(parent.getContext());
                // Type 0 rows are inflated from the parent's context through the generated
                // binding.
                return new OnBoardingItemViewHolder(ListItemOnBoardingBinding.inflate(from, parent));
            }
            default: {
                ActionBottomSheetFragment actionBottomSheetFragment = (ActionBottomSheetFragment)this.data;
                // A columnCount of 1 or less picks the list row layout and anything larger picks
                // the grid layout, so a columnCount of 3 gives grid rows. The view is inflated
                // with the fragment's context, not the parent's.
                return new ActionViewHolder(actionBottomSheetFragment, LayoutInflater.from(actionBottomSheetFragment.getContext()).inflate(((ActionBottomSheetFragment)this.data).columnCount <= 1?Layouts.list_item_action_list:Layouts.list_item_action_grid, parent, false));
            }
        }
    }
}
