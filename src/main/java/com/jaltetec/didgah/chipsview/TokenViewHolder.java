/*
 * Holds one token row's views, each found by id once when the holder is made, along with the
 * adapter that created it, so binding and click handling need no further lookups. A layout lacking
 * one of the ids leaves that field null; binding touches expandIndicator only for group tokens.
 */
package com.jaltetec.didgah.chipsview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TokenViewHolder extends RecyclerView.ViewHolder
    {
        public final SelectTokenAdapter adapter;
        public final ImageView icon;
        public final ImageView expandIndicator;
        public final TextView receiverName;
        public final SmoothCheckBox checkBox;

        public TokenViewHolder(final SelectTokenAdapter tokenAdapter, final View itemView) {
            super(itemView);
            this.adapter = tokenAdapter;
            this.receiverName = (TextView)itemView.findViewById(ViewIds.list_item_select_token__receiver_name);
            this.checkBox = (SmoothCheckBox)itemView.findViewById(ViewIds.list_item_select_token__checkbox);
            this.icon = (ImageView)itemView.findViewById(ViewIds.list_item_select_token__icon);
            this.expandIndicator = (ImageView)itemView.findViewById(ViewIds.list_item_select_token__expand_collapse_indicator);
        }
    }
