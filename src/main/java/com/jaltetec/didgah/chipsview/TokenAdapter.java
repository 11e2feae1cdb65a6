package com.jaltetec.didgah.chipsview;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Completion list of a {@link TokenCompleteTextView}. With remoteSearch on, the typed text goes
 * to the searchListener (after a short delay, see {@link TokenFilter}) and the caller fills the
 * list with the server's answer; otherwise the given tokens are filtered locally.
 */
public class TokenAdapter extends ArrayAdapter<Token> {

    /**
     * Receives the text typed into a token input.
     */
    public interface SearchListener {
        void onSearch(CharSequence query);
    }

    public final boolean remoteSearch;
    public final ArrayList tokens;
    public CharSequence query;
    public SearchListener searchListener;
    public TokenFilter filter;

    public TokenAdapter(Context context, ArrayList tokens, boolean remoteSearch) {
        // The adapter shows a copy, so clear and addAll in setItems never change the tokens list
        // the filter reads.
        super(context, android.R.layout.simple_list_item_1, new ArrayList<Token>(tokens));
        this.tokens = tokens;
        this.remoteSearch = remoteSearch;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // Built once; later calls return the same filter.
            filter = new TokenFilter(this, tokens);
        }
        return filter;
    }

    /**
     * Shows the tokens a remote search for query found; the answer to an older query is dropped.
     */
    public void setItems(String query, List items) {
        // While no query is recorded every answer is shown; a null items list just empties the
        // suggestions.
        if (this.query != null && !TextUtils.equals(query, this.query.toString()))
            return;
        clear();
        if (items != null)
            addAll(items);
        notifyDataSetChanged();
    }
}
