package com.jaltetec.didgah.chipsview;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.c3_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the select token list (mode 0) or runs the cursor suggestion query (other modes)
 */
public final class ChipFilter extends android.widget.Filter {
    public final int mode;
    public Filterable source;

    public ChipFilter() {
        mode = 1;
    }

    public ChipFilter(SelectTokenAdapter adapter) {
        mode = 0;
        source = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        // Mode 0 filters the SelectTokenAdapter list; every other mode treats source as a cursor
        // suggestion adapter.
        switch (mode) {
            case 0: {
                FilterResults result = new FilterResults();

                SelectTokenAdapter selectTokenAdapter = ((SelectTokenAdapter) source);

                // A null constraint throws here in mode 0.
                String filterString = constraint.toString();

                if (filterString.isEmpty()) {
                    // An empty query shows all tokens, sharing the same list object rather than a
                    // copy.
                    selectTokenAdapter.visibleTokens = selectTokenAdapter.allTokens;
                } else {
                    List<TokenWrapper> list = selectTokenAdapter.allTokens;

                    ArrayList<TokenWrapper> filtered = new ArrayList<>();
                    for (TokenWrapper token : list) {
                        Token tokenObj=token.token;
                        if (tokenObj.getName() == null) {
                            continue;
                        }
                        // Lower-cases and maps Arabic kaf and yeh to their Persian forms on both
                        // sides, so either spelling matches.
                        String constraintDisk=filterString.toLowerCase().replace("ك","ک").replace("ي","ی");
                        String tokenDisk=tokenObj.getName().toLowerCase().replace("ك","ک").replace("ي","ی");
                        if (tokenDisk.contains(constraintDisk)  ) {
                            filtered.add(token);
                        }
                    }
                    // visibleTokens is also written here on the filter thread, not only in
                    // publishResults.
                    selectTokenAdapter.visibleTokens = filtered;
                }

                result.values = selectTokenAdapter.visibleTokens;

                return result;
            }
            default: {
                c3_2 adapter = (c3_2) source;
                View searchView = adapter.y;
                String query = constraint == null ? "" : constraint.toString();
                Cursor cursor;
                // Runs the query only while the search view and its window are visible; otherwise
                // there are no results.
                if (searchView.getVisibility() == View.VISIBLE && searchView.getWindowVisibility() == View.VISIBLE) {
                    try {
                        cursor = adapter.g(adapter.z, query);
                        if (cursor != null) {
                            // Reading the count here makes the cursor run its query on the filter
                            // thread.
                            cursor.getCount();
                        }
                    } catch (RuntimeException e) {
                        // A failing query is logged and treated as empty rather than passed to the
                        // caller.
                        Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                        cursor = null;
                    }
                } else {
                    cursor = null;
                }
                FilterResults result = new FilterResults();
                if (cursor != null) {
                    result.count = cursor.getCount();
                    result.values = cursor;
                } else {
                    result.count = 0;
                    result.values = null;
                }
                return result;
            }
        }
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        switch (mode) {
            case 0: {
                SelectTokenAdapter selectTokenAdapter = (SelectTokenAdapter) source;
                selectTokenAdapter.visibleTokens = (ArrayList<TokenWrapper>) results.values;
                selectTokenAdapter.refresh();
                return;
            }
            default: {
                y0.a_2 adapter = (y0.a_2) source;
                Cursor current = adapter.q;
                Object values = results.values;
                // The adapter's cursor is replaced only by a new, non-null result; a null result
                // leaves the current one in place.
                if (values != null && values != current) {
                    ((c3_2) adapter).b((Cursor) values);
                }
                return;
            }
        }
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        switch (mode) {
            // Only mode 1 turns a cursor row into text; mode 0 falls back to the default
            // conversion.
            case 1: {
                y0.a_2 adapter = (y0.a_2) source;

                Cursor c=(Cursor)resultValue;

                return ((c3_2)adapter).c(c);
            }
            default:
                return super.convertResultToString(resultValue);
        }
    }


}
