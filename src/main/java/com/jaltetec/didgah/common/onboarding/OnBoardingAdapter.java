package com.jaltetec.didgah.common.onboarding;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.ddm.refactore.view.LordaRioView;
import com.jaltetec.didgah.ddm.refactore.view.ItemClickListener;
import com.jaltetec.didgah.ddm.refactore.view.FileItemViewHolder;
import com.jaltetec.didgah.ddm.refactore.view.GridLayoutItemView;

import action.ActionClickListener;
import binding.BindingInflater;
import app.ddm.FormItem;
import app.ddm.FormItemLoader;
import app.ddm.LayoutIds;
import app.ddm.layout.GridItemViewHolder;
import layout.RowClickListener;
import app.ddm.layout.TableExControl;
import app.lordario.LordaRio;
import app.lordario.FormMode;
import app.ui.Dispatcher;
import app.ui.component.ActionBottomSheetFragment;
import app.ui.component.ActionViewHolder;
import app.ui.component.ItemKey;
import app.util.AppUtils;
import res.Layouts;

import grid.RowItem;

import databinding.ListItemOnBoardingBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter class for four lists, chosen by type: 0 is a list of OnBoardingItem, 1 is
 * GridLayoutItemView rows, 2 is TableExControl rows, and any other value is the actions of an
 * ActionBottomSheetFragment. data must match the type, or the casts throw.
 */
public final class OnBoardingAdapter extends RecyclerView.Adapter {
    public final int type;
    public final Object data;

    public OnBoardingAdapter(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    /**
     * Onboarding form: type 0 with a plain list.
     */
    public OnBoardingAdapter(List data) {
        this.type = 0;
        this.data = data;
    }

    @Override
    public final int getItemCount() {
        switch(type) {
            // A null or empty list yields zero items; the other types assume their row list is not
            // null, except for actions.
            case 0: return AppUtils.isNullOrEmpty((List) data) ? 0 : ((List)data).size();
            case 1: return ((GridLayoutItemView)data).visibleRows.size();
            case 2: return ((TableExControl)data).rows.size();
            default: {
                ArrayList arrayList = ((ActionBottomSheetFragment)data).actions;
                return arrayList != null ? arrayList.size() : 0;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch(type) {
            // For grid and table rows the position itself is the view type, so every row gets its
            // own type and holders are never recycled between different rows.
            case 1:
            case 2: break;
            default: position = super.getItemViewType(position);
        }
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch(type) {
            case 0: {
                // Type 0: bind the item and mark it dirty so the binding refreshes.
                OnBoardingItemViewHolder onBoardingItemViewHolder = (OnBoardingItemViewHolder)holder;
                OnBoardingItem onBoardingItem = (OnBoardingItem)((List) data).get(position);
                ListItemOnBoardingBinding listItemOnBoardingBinding = onBoardingItemViewHolder.binding;
                listItemOnBoardingBinding.item = onBoardingItem;
                synchronized (listItemOnBoardingBinding) {
                    // Setting bit 1 flags the item variable as changed; the lock matches the
                    // binding's own access to dirtyFlags.
                    listItemOnBoardingBinding.dirtyFlags = 1 | listItemOnBoardingBinding.dirtyFlags;
                }
                listItemOnBoardingBinding.R();
                listItemOnBoardingBinding.x0();
                // Links in the description are clickable only when the item is selected; otherwise
                // the movement method is cleared.
                onBoardingItemViewHolder.binding.descriptionText.setMovementMethod(onBoardingItem.selected?LinkMovementMethod.getInstance():null);
                onBoardingItemViewHolder.binding.u0();
                break;
            }
            case 1: {
                // Type 1: the remove button shows only when rows can be added, and each row builds
                // a read-only form.
                FileItemViewHolder fileItemViewHolder = (FileItemViewHolder)holder;
                View removeButton = fileItemViewHolder.removeButton;
                GridLayoutItemView adapter = fileItemViewHolder.adapter;
                if (adapter.canAddRows) {
                    // 0 is View.VISIBLE and 8 is View.GONE.
                    removeButton.setVisibility(0);
                    removeButton.setOnClickListener(new ItemClickListener(fileItemViewHolder, 0));
                }
                else {
                    removeButton.setVisibility(8);
                }
                LordaRio lordaRio = adapter.createRow(((RowItem)adapter.visibleRows.get(position)).rowModel, true, FormMode.VIEW);
                LordaRioView formView = fileItemViewHolder.formView;
                formView.showDividers = false;
                formView.setLordaRio(lordaRio, adapter.dispatcher);
                fileItemViewHolder.o.setOnClickListener(new ItemClickListener(fileItemViewHolder, 1));
                break;
            }
            case 2: {
                // Type 2: the remove button shows only in multi-select mode.
                GridItemViewHolder gridItemViewHolder = (GridItemViewHolder)holder;
                View removeButton = gridItemViewHolder.removeButton;
                TableExControl adapter = gridItemViewHolder.adapter;
                boolean multiSelect = adapter.isMultiSelect();
                Dispatcher dispatcher = adapter.dispatcher;
                FormItem formItem = adapter.formItem;
                if (multiSelect) {
                    removeButton.setVisibility(0);
                    removeButton.setOnClickListener(new RowClickListener(gridItemViewHolder, 0));
                }
                else {
                    removeButton.setVisibility(8);
                }
                ArrayList children = formItem.children;
                List list = (List)adapter.rows.get(position);
                String design = formItem.design;
                List modified = ((com.jaltetec.didgah.ddm.view.LordaRioView)dispatcher.target).lordaRio.modified;
                // prepare runs before the loader is built from the item's children and design.
                formItem.prepare();
                // Builds the row form from this row's values and the form's modified list.
                FormItemLoader formItemLoader = new FormItemLoader(children, list, design, modified, false, true, false);
                com.jaltetec.didgah.ddm.view.LordaRioView formView = gridItemViewHolder.formView;
                formView.setLordaRio(formItemLoader, dispatcher);
                gridItemViewHolder.o.setOnClickListener(new RowClickListener(gridItemViewHolder, 1));
                break;
            }
            default: {
                // Default: shows the action's icon and title, with a click listener bound to this
                // holder.
                ActionViewHolder actionViewHolder = (ActionViewHolder)holder;
                ItemKey itemKey = (ItemKey)((ActionBottomSheetFragment)data).actions.get(position);
                actionViewHolder.icon.setImageResource(itemKey.start);
                actionViewHolder.title.setText(itemKey.end);
                actionViewHolder.o.setOnClickListener(new ActionClickListener(14,  actionViewHolder));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        switch(this.type) {
            case 0: {
                LayoutInflater from = LayoutInflater.from(parent.getContext());
                int integer = ListItemOnBoardingBinding.H;
                DataBinderMapperImpl dataBinderMapperImpl = BindingInflater.mapper;
                return new OnBoardingItemViewHolder((ListItemOnBoardingBinding)BindingInflater.inflate(Layouts.list_item_on_boarding, from, parent));
            }
            case 1: {
                GridLayoutItemView adapter = (GridLayoutItemView)this.data;
                // Inflates with the dispatcher's context instead of the parent's.
                return new FileItemViewHolder(adapter, LayoutInflater.from(adapter.dispatcher.getContext()).inflate(LayoutIds.list_item_grid, parent, false));
            }
            case 2: {
                TableExControl adapter = (TableExControl)this.data;
                return new GridItemViewHolder(adapter, LayoutInflater.from(((com.jaltetec.didgah.ddm.view.LordaRioView)adapter.dispatcher.target).getContext()).inflate(LayoutIds.list_item_grid, parent, false));
            }
            default: {
                ActionBottomSheetFragment actionBottomSheetFragment = (ActionBottomSheetFragment)this.data;
                // A column count of 1 or less uses the list layout; otherwise the grid layout.
                return new ActionViewHolder(actionBottomSheetFragment, LayoutInflater.from(actionBottomSheetFragment.w()).inflate(((ActionBottomSheetFragment)this.data).columnCount <= 1?Layouts.list_item_action_list:Layouts.list_item_action_grid, parent, false));
            }
        }
    }
}
