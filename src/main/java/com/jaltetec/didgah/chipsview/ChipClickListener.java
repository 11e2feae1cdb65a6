/*
 * Handles taps on rows of a token selection list held by a SelectTokenAdapter. In mode 0 a tap
 * toggles the row's wrapper in the adapter's shared selectedWrappers list and carries the change
 * to a group's member rows. In group mode it also re-derives the group header's selection from its
 * members. It then animates the row's checkbox and either submits the fragment's selection at
 * once, when the limit is one, or stores the new count and refreshes the options menu. Any other
 * mode flips the row's expandedState entry and its arrow icon, and a long click toasts the token's
 * text.
 */
package com.jaltetec.didgah.chipsview;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Row clicks of the token picker: mode 0 toggles the row, mode 1 expands or collapses a group; a
 * long click shows the row's full name.
 */
public final class ChipClickListener implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Source of the row position, the adapter and the row's views that every handler reads.
     */
    public final TokenViewHolder holder;
    /**
     * 0 makes a tap select the row; any other value makes onClick an expand or collapse toggle.
     */
    public final int mode;

    public ChipClickListener(TokenViewHolder viewHolder, int mode) {
        this.mode = mode;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {

            case 0: {

                // The position indexes visibleTokens, the filtered rows, not allTokens, so after
                // filtering it refers to the shown row.
                int index = holder.getPosition();
                SelectTokenAdapter adapter = holder.adapter;
                TokenWrapper wrapper = adapter.visibleTokens.get(index);
                Token token = wrapper.token;
                ArrayList<TokenWrapper> selectedWrappers = adapter.selectedWrappers;

                // Membership goes through TokenWrapper.equals, which compares the wrapped tokens,
                // so another wrapper for the same token also counts as selected.
                if (selectedWrappers.contains(wrapper)) {
                    // removeAll with a one-element list drops every equal entry, so duplicates of
                    // the same token all leave the selection, where remove would drop only the
                    // first.
                    ArrayList<TokenWrapper> temp = new ArrayList<>();
                    temp.add(wrapper);
                    selectedWrappers.removeAll(temp);
                    if (token.isGroup()) {
                        setMembersSelected(adapter, index, false);
                    }
                } else {
                    if (!selectedWrappers.contains(wrapper)) {
                        if (!selectedWrappers.contains(wrapper)) {
                            selectedWrappers.add(wrapper);
                            if (token.isGroup()) {
                                setMembersSelected(adapter, index, true);
                            }
                        }
                    }
                }
                if (adapter.groupMode) {
                    if (!token.isGroup()) {
                        // Keep the selection of the group header in line with its members
                        boolean lastSelectedState = selectedWrappers.contains(wrapper);
                        // Stays null when no group row lies above the tapped row; then the header
                        // step below changes nothing.
                        TokenWrapper groupWrapper = null;
                        boolean mismatch = false;
                        int i;

                        // Walks up to the nearest group row, noting any member on the way whose
                        // selection differs from the tapped row. Example: rows [G, A, B, C], tap
                        // selects C, A selected and B not: B sets mismatch, G becomes groupWrapper
                        // and i stops at 0.
                        for (i = index - 1; i >= 0; i--) {
                            TokenWrapper upMember = adapter.visibleTokens.get(i);
                            if (upMember.token.isGroup()) {
                                groupWrapper = upMember;
                                break;
                            }
                            if (lastSelectedState != selectedWrappers.contains(upMember)) {
                                mismatch = true;
                            }
                        }
                        // i ends at -1 when no group row is found. It is only passed to
                        // notifyItemChanged when groupWrapper is set, and then it already holds
                        // the header's index.
                        if (i < 0) {
                            i = 0;
                        }
                        // The downward scan to the next group row runs only when the upward part
                        // was uniform.
                        if (!mismatch) {
                            for (int j = index + 1; j < adapter.visibleTokens.size() && !adapter.visibleTokens.get(j).token.isGroup(); j++) {
                                if (lastSelectedState != selectedWrappers.contains(adapter.visibleTokens.get(j))) {
                                    mismatch = true;
                                    break;
                                }
                            }
                        }

                        // The header becomes selected only when every member in its run, the
                        // tapped row included, is selected. A mismatch or a deselected tap removes
                        // the header instead, and the header row at i is redrawn either way.
                        if (!mismatch && lastSelectedState) {
                            if (groupWrapper != null && !selectedWrappers.contains(groupWrapper)) {
                                selectedWrappers.add(groupWrapper);
                                adapter.notifyItemChanged(i);
                            }
                        } else if (groupWrapper != null && selectedWrappers.contains(groupWrapper)) {
                            selectedWrappers.remove(groupWrapper);
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
                // The checkbox is toggled rather than set from selectedWrappers, so its drawn
                // state follows the tap, not the list.
                SmoothCheckBox checkBox = holder.checkBox;
                checkBox.toggle();
                // Clears the box's tick drawing progress before the animation for the new checked
                // value starts.
                checkBox.tickDrawing = false;
                checkBox.drawDistance = 0;

                if (checkBox.checked) {
                    checkBox.startCheckedAnimation();
                } else {
                    checkBox.startUncheckedAnimation();
                }
                // The count includes group headers, so a group of three fully selected members
                // counts as four.
                int selectionSize = selectedWrappers.size();
                SelectTokenFragment selectTokenFragment = adapter.owner;
                // With no owner, or an owner detached from its activity, the selection is neither
                // submitted nor counted.
                if (selectTokenFragment != null && selectTokenFragment.getActivity() != null) {
                    // With a limit of one, every tap that reaches this point submits immediately.
                    if (selectTokenFragment.tokenLimit == 1) {
                        selectTokenFragment.submitSelection();
                    } else {
                        selectTokenFragment.selectionCount = selectionSize;
                        selectTokenFragment.getActivity().invalidateOptionsMenu();
                    }
                }
                break;
            }
            default: {
                // This branch changes only expandedState and the arrow icon. It neither notifies
                // the adapter nor changes visibleTokens.
                ImageView imageView = holder.expandIndicator;
                int index = holder.getPosition();
                SelectTokenAdapter adapter1 = holder.adapter;
                TokenWrapper wrapper = adapter1.visibleTokens.get(index);
                Token tokenObj = wrapper.token;
                // A missing entry reads as null and counts as collapsed, so the first tap on a
                // group expands it.
                Boolean expanded = adapter1.expandedState.get(tokenObj);
                if (expanded != null && expanded) {
                    imageView.setImageResource(DrawableIds.ic_arrow_down_chips);
                    adapter1.expandedState.put(tokenObj, Boolean.FALSE);
                    break;
                }
                imageView.setImageResource(DrawableIds.ic_arrow_up_chips);
                adapter1.expandedState.put(tokenObj, Boolean.TRUE);
                break;
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        SelectTokenAdapter adapter = holder.adapter;
        Token token = adapter.visibleTokens.get(holder.getAdapterPosition()).token;
        Toast.makeText(adapter.context, token.getText(), Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * A group's members are the rows that follow it up to the next group; they follow the group's
     * selection.
     */
    public static void setMembersSelected(SelectTokenAdapter adapter, int groupIndex, boolean selected) {
        // The run stops at the next group row or the end of the list. Example: [X, Y, G, A, B, H]
        // with groupIndex 2 covers A and B at 3 and 4.
        for (int j = groupIndex + 1; j < adapter.visibleTokens.size() && !adapter.visibleTokens.get(j).token.isGroup(); j++) {
            TokenWrapper member = adapter.visibleTokens.get(j);
            // Removing before any add keeps a member from being listed twice, and the same removal
            // serves deselection. Each member row is redrawn.
            adapter.selectedWrappers.remove(member);
            if (selected) {
                adapter.selectedWrappers.add(member);
            }
            adapter.notifyItemChanged(j);
        }
    }
}
