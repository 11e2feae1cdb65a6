/*
 * RecyclerView adapter for TokenWrapper rows, each with an icon, a check box and the token text.
 * It also tracks which wrappers are checked and which groups are expanded. Rows are read from
 * visibleTokens, which starts as the same list object as allTokens. getFilter hands out a
 * ChipFilter bound to this adapter, and query drives highlighting when a row is bound.
 * collectSelectedTokens treats the entries after a group in allTokens, up to the next group, as
 * that group's members.
 */
package com.jaltetec.didgah.chipsview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SelectTokenAdapter extends RecyclerView.Adapter implements Filterable
     {
        public final List allTokens;
        /**
         * Maps a group token to whether it is expanded; a token with no entry is drawn as
         * collapsed.
         */
        public final HashMap<Token, Boolean> expandedState;
        public List<TokenWrapper> visibleTokens;
        /**
         * Filled by collectSelectedTokens, which appends to this list and returns this same
         * object.
         */
        public final ArrayList selectedTokens;
        public final ArrayList<TokenWrapper> selectedWrappers;
        public final Context context;
        public final boolean groupMode;
        public final boolean hideCheckBoxes;
        public final int highlightColor;
        public SelectTokenFragment owner;
        /**
         * Current search text; when it is non-empty, every occurrence in a row's text is colored
         * with highlightColor.
         */
        public String query;

        @Override
        public final int getItemViewType(int position) {
            // View type 1 is a group row and 2 a member row, only in group mode; otherwise 3
            // (single row). This indexes visibleTokens, the same list the bound row comes from
            // after filtering.
            return groupMode ? (((TokenWrapper)this.visibleTokens.get(position)).token.isGroup() ? 1 : 2) : 3;
        }

        /**
         * The given list becomes both allTokens and visibleTokens. z turns on group mode, and z2
         * hides the icon and check box on every row.
         */
        public SelectTokenAdapter(FragmentActivity fragmentActivity, ArrayList arrayList, boolean z, boolean z2) {
            this.expandedState = new HashMap();
            this.allTokens = arrayList;
            this.visibleTokens = arrayList;
            this.context = fragmentActivity;
            this.selectedTokens = new ArrayList();
            this.selectedWrappers = new ArrayList();
            this.groupMode = z;
            this.hideCheckBoxes = z2;
            TypedArray obtainStyledAttributes = fragmentActivity.obtainStyledAttributes(new TypedValue().data, new int[]{AttrIds.colorAccent});
            // getColor falls back to 0 when the theme has no accent color; the TypedArray is
            // recycled right after, so it must not be read past this point.
            this.highlightColor = obtainStyledAttributes.getColor(0, 0);
            obtainStyledAttributes.recycle();
        }

        @Override
        public final int getItemCount() {
            List list = this.visibleTokens;
            return list != null ? list.size() : 0;
        }

        /**
         * Works in two passes over selectedWrappers. The first pass appends every selected token.
         * The second pass, for each selected group, removes the tokens listed after it in
         * allTokens up to the next group, so the group stands in for its members.
         */
        public final ArrayList collectSelectedTokens() {
            ArrayList arrayList = this.selectedWrappers;
            int size = arrayList.size();
            int i = 0;
            ArrayList arrayList2;
            while (true) {
                arrayList2 = this.selectedTokens;
                if (i >= size) {
                    break;
                }
                Object next = arrayList.get(i);
                i++;
                arrayList2.add(((TokenWrapper) next).token);
            }
            int size2 = arrayList.size();
            // For allTokens [G1, a, b, G2, c] with G1, a and c selected, the first pass gives [G1,
            // a, c]. The G1 pass removes a and b, leaving [G1, c]; removing b changes nothing
            // because it was never added.
            for (int i3 = 0; i3 < size2; i3++) {
                Object next2 = arrayList.get(i3);
                TokenWrapper tokenWrapper = (TokenWrapper) next2;
                if (tokenWrapper.token.isGroup()) {
                    // ArrayList.remove(Object) drops only the first equal token, and the walk
                    // stops at the next group or at the end of the list.
                    for (int j = allTokens.indexOf(tokenWrapper) + 1; j < allTokens.size() && !((TokenWrapper) allTokens.get(j)).token.isGroup(); j++) arrayList2.remove(((TokenWrapper) allTokens.get(j)).token);
                }
            }
            return arrayList2;
        }

               @Override
               public final RecyclerView.ViewHolder onCreateViewHolder( ViewGroup viewGroup, int i)
        {
            View itemView;
            // Types 1 and 2 occur only in group mode; every other type gets the single-row layout.
            // All three are wrapped in the same TokenViewHolder, so its view ids are looked up in
            // each layout.
            if (i == 1) {
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.list_item_group_select_token, viewGroup, false);
            } else if (i == 2) {
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.list_item_member_of_group_select_token, viewGroup, false);
            } else {
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.list_item_single_select_token, viewGroup, false);
            }
            return new TokenViewHolder(this, itemView);
        }

        @Override
        public final Filter getFilter() {
            return new ChipFilter(this);
        }

               @Override
               public final void onBindViewHolder( RecyclerView.ViewHolder viewHolder, int i)
        {
            TokenViewHolder tokenHolder = (TokenViewHolder) viewHolder;
            int position = tokenHolder.getAdapterPosition();
            TokenWrapper tokenWrapper = (TokenWrapper) this.visibleTokens.get(position);
            Token token = tokenWrapper.token;
            SelectMode selectMode = token.getSelectMode();
            // Person icon for the first mode, group icon for the second, none otherwise
            int iconRes = 0;
            if (selectMode != null) {
                int ordinal = selectMode.ordinal();
                if (ordinal == 0) {
                    iconRes = DrawableIds.ic_person_chips;
                } else if (ordinal == 1) {
                    iconRes = DrawableIds.ic_group_chips;
                }
            }
            tokenHolder.icon.setImageResource(iconRes);
            // Check state is rebuilt from selectedWrappers on every bind, so a recycled row never
            // keeps the previous row's check.
            tokenHolder.checkBox.setChecked(this.selectedWrappers.contains(tokenWrapper));
            if (this.hideCheckBoxes) {
                tokenHolder.icon.setVisibility(View.GONE);
                tokenHolder.checkBox.setVisibility(View.GONE);
            } else {
                tokenHolder.icon.setVisibility(View.VISIBLE);
                tokenHolder.checkBox.setVisibility(View.VISIBLE);
            }
            tokenHolder.receiverName.setText(token.getText());
            if (token.isGroup()) {
                // expandIndicator is touched only for group tokens, which in group mode always get
                // the group layout.
                Boolean bool = (Boolean) this.expandedState.get(token);
                tokenHolder.expandIndicator.setImageResource(bool != null && bool.booleanValue() ? DrawableIds.ic_arrow_up_chips : DrawableIds.ic_arrow_down_chips);
            }
            if (!TextUtils.isEmpty(this.query)) {
                // indexOf is case-sensitive, and the next search starts one character past the
                // previous match, so overlapping matches are all colored: text "aaa" with query
                // "aa" gets spans at 0 and 1.
                int matchIndex = token.getText().indexOf(this.query);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(token.getText());
                while (true) {
                    int start = matchIndex;
                    if (start < 0) {
                        break;
                    }
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(this.highlightColor), start, this.query.length() + start, 18);
                    matchIndex = token.getText().indexOf(this.query, start + 1);
                }
                tokenHolder.receiverName.setText(spannableStringBuilder);
            } else {
                tokenHolder.receiverName.setText(token.getText());
            }
            // Listeners are replaced on each bind, so a recycled view does not keep those of its
            // previous row; the expand indicator gets one only for group tokens.
            tokenHolder.itemView.setOnClickListener(new ChipClickListener(tokenHolder, 0));
            if (token.isGroup()) {
                tokenHolder.expandIndicator.setOnClickListener(new ChipClickListener(tokenHolder, 1));
            }
            View viewHolderItemView = tokenHolder.itemView;
            viewHolderItemView.setOnLongClickListener(new ChipClickListener(tokenHolder, 2));
        }


    }
