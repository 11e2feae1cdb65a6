/*
 * Handles messages that TokenFilter posts after its 500 ms delay. For kind 0, the adapter's search
 * listener fires only when the message carries exactly the adapter's current query, so a query
 * that was replaced during the delay is dropped.
 */
package com.jaltetec.didgah.chipsview;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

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
                if (message.what == 1 &&
                        adapter.searchListener != null &&
                        TextUtils.equals(adapter.query, (CharSequence) message.obj))
                    adapter.searchListener.onSearch(adapter.query);
                // Returns false, so the Handler still passes the message on to its own
                // handleMessage.
                return false;
            }
            default:
                // Only kind 0 (the token search delay) is handled here.
                return false;
        }
    }
}
