package com.jaltetec.didgah.chipsview;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import es.voghdev.pdfviewpager.library.subscaleview.SubsamplingScaleImageView;

/**
 * One Handler.Callback for three targets; kind decides how target is cast, so each kind must be
 * paired with its matching target type.
 */
public final class TokenMessageCallback implements Handler.Callback {
    public final int kind;
    public final Object target;

    public TokenMessageCallback(int kind, Object tokenFilter) {
        this.kind = kind;
        this.target = tokenFilter;
    }

    @Override
    public final boolean handleMessage(final Message message) {
        switch (this.kind) {
            case 0: {
                TokenAdapter adapter = ((TokenFilter) this.target).adapter;
                // Reports only if the query still equals the text sent with the delayed message; a
                // later keystroke overwrites query, so stale messages are dropped.
                if (message.what == 1 &&
                        adapter.searchListener != null &&
                        TextUtils.equals(adapter.query, (CharSequence) message.obj))
                    adapter.searchListener.onSearch(adapter.query);
                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
            case 1: {
                if (message.what != 0)
                    return false;

                final a4.a_2 holder = (a4.a_2) this.target;
                final g8.j_2 record = (g8.j_2) message.obj;
                // The check and the update happen under the holder's lock so the current records
                // cannot change between them.
                synchronized (holder.o) {
                    // A record that is no longer either of the holder's two current ones is
                    // ignored.
                    if ((g8.j_2) holder.q != record &&
                            (g8.j_2) holder.r != record)
                        return true;

                    holder.g(record, 2);
                    return true;
                }
            }
            default: {
                final SubsamplingScaleImageView v = (SubsamplingScaleImageView) this.target;
                if (message.what != 1)
                    return true;
                final View.OnLongClickListener longClickListener = v.s0;
                // Nothing happens unless a long-click listener is set.
                if (longClickListener == null)
                    return true;
                v.a0_3 = 0;
                SubsamplingScaleImageView.b(v, longClickListener);
                v.performLongClick();
                SubsamplingScaleImageView.c(v);
                return true;
            }
        }
    }
}
