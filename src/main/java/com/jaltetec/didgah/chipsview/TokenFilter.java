package com.jaltetec.didgah.chipsview;

import android.os.Handler;
import android.os.Message;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Filters tokens for a {@link TokenAdapter}.
 *
 * <p>
 * Either matches the typed text against the list of tokens passed to
 * {@link #TokenFilter(TokenAdapter, ArrayList)}, or, when the adapter searches on its own,
 * keeps the adapter's items and reports the query to it after a delay.
 * </p>
 */
public final class TokenFilter extends Filter {
    public final TokenAdapter adapter;

    // Holder for the master data set
    public ArrayList allTokens;

    // Used for delayed setting of query text
    public final Handler handler = new Handler(new TokenMessageCallback(0, this));

    /**
     * Create a new {@link TokenFilter} which works against the given adapter, using the given
     * list as the input data.
     *
     * @param adapter TokenAdapter to target
     */
    public TokenFilter(final TokenAdapter adapter, final ArrayList tokens) {
        this.adapter = adapter;
        this.updateTokens(tokens);
    }

    /**
     * Update the list of tokens that the filter matches against.
     *
     * @param tokens array list of tokens
     */
    public final void updateTokens(final List tokens) {
        synchronized (this) {
            // Copied so later changes to the caller's list do not alter what is matched.
            this.allTokens = new ArrayList(tokens);
        }
    }

    @Override
    public final Filter.FilterResults performFiltering(final CharSequence prefix) {
        final Filter.FilterResults results = new Filter.FilterResults();
        final TokenAdapter adapter = this.adapter;
        int i;
        // In remote mode the current adapter items are returned unchanged and the query is
        // reported later.
        if (adapter.remoteSearch) {
            // An empty prefix here leaves results at count 0, so publishing clears the adapter.
            if (prefix != null && prefix.length() > 0) {
                adapter.query = prefix;
                final ArrayList list = new ArrayList(adapter.getCount());
                for (i = 0; i < adapter.getCount(); ++i) {
                    list.add(adapter.getItem(i));
                }
                results.values = list;
                results.count = list.size();
                final Message message = new Message();
                message.obj = prefix;
                message.what = 1;
                // Delayed 500 ms; only the last text typed within that window is reported, since
                // older messages no longer match the query.
                this.handler.sendMessageDelayed(message, 500L);
            }
        } else {
            if (prefix != null && prefix.length() > 0) {
                // Matching is a case-insensitive substring test, e.g. "an" matches "Joanna".
                final String lowerCasePrefix = prefix.toString().toLowerCase();
                final ArrayList list2 = new ArrayList();
                final ArrayList tokens = this.allTokens;
                for (final Object next : tokens) {
                    boolean b = false;
                    Token token = (Token) next;
                    // Null tokens, or tokens with null text, never match.
                    if (token != null && token.getText() != null) {
                        // Arabic kaf and yeh are matched as their Persian forms
                        String s2 = lowerCasePrefix.toLowerCase().replace("\u0643", "\u06a9").replace("\u064a", "\u06cc");
                        final String s3 = token.getText().toLowerCase().replace("\u0643", "\u06a9").replace("\u064a", "\u06cc");
                        if (s3.contains(s2)) {
                            b = true;
                        }
                    }
                    if (b) {
                        list2.add(token);
                    }
                }
                results.count = list2.size();
                results.values = list2;
            } else {
                final ArrayList allTokens = this.allTokens;
                // With no prefix the master list itself is published, not a copy.
                results.values = allTokens;
                results.count = allTokens.size();
            }
        }
        return results;
    }

    @Override
    public final void publishResults(final CharSequence constraint, final Filter.FilterResults results) {
        final TokenAdapter adapter = this.adapter;
        adapter.clear();
        // With zero results the adapter stays cleared and is invalidated instead of being
        // refreshed.
        if (results.count > 0) {
            adapter.addAll((Collection) results.values);
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
