/*
 * Long-click handler that treats target according to kind. Kind 0 treats it as a TokenViewHolder
 * and shows the row's token text in a short toast. Kind 1 treats it as a FormFieldBase and shows
 * its hint in a long toast, but only when getActivity2 is non-null. Only kind 0 returns true and
 * consumes the click.
 */
package com.jaltetec.didgah.chipsview;

import android.content.Context;
import android.view.View;
import android.widget.Toast;


import ddm.field.FormFieldBase;

public final class ChipLongClickListener implements View.OnLongClickListener
{
    public final int kind;
    public final Object target;

    public ChipLongClickListener(int i, Object obj)
    {
                this.kind = i;
        this.target = obj;
            }

        @Override
        public final boolean onLongClick(View view)
        {
                switch (kind) {
                    case 0: {
                        TokenViewHolder holder = (TokenViewHolder)target;
                        SelectTokenAdapter adapter = holder.adapter;
                        Context context = adapter.context;
                        // The token comes from the adapter's visibleTokens at the holder's current
                        // position, so after filtering it is the row actually shown.
                        Token token = ((TokenWrapper)adapter.visibleTokens.get(holder.getAdapterPosition())).token;
                        Toast.makeText(context, token.getText(), Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    case 1: {
                        FormFieldBase self = (FormFieldBase)target;
                        if (self.context.getActivity2() != null) {
                            Toast.makeText(self.context.getActivity2(), self.fieldModel.hint, Toast.LENGTH_LONG).show();
                        }
                        return false;
                    }
                    default:
                        {
                                return false;

                        }
                }
            }
}
