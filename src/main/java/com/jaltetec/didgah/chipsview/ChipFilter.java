/*
 * Filters the token picker's rows by text. Mode 0, set by the adapter constructor, matches each
 * token's text against the constraint on the filter thread. It passes the matches to
 * publishResults, which replaces the adapter's visibleTokens and refreshes the adapter on the UI
 * thread. The no-argument constructor sets mode 1, for which filtering returns empty results and
 * publishing does nothing.
 */
package com.jaltetec.didgah.chipsview;

import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the select token list (mode 0) or runs the cursor suggestion query (other modes)
 */
public final class ChipFilter extends android.widget.Filter {
    public final int mode;
    /**
     * The adapter being filtered. It is cast and used only in mode 0 and is left null by the
     * no-argument constructor.
     */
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
        switch (mode) {
            case 0: {
                FilterResults result = new FilterResults();

                SelectTokenAdapter selectTokenAdapter = ((SelectTokenAdapter) source);

                String filterString = constraint.toString();

                // An empty constraint publishes the allTokens instance itself, not a copy, so
                // visibleTokens then refers to the same list.
                if (filterString.isEmpty()) {
                    result.values = selectTokenAdapter.allTokens;
                } else {
                    List<TokenWrapper> list = selectTokenAdapter.allTokens;

                    ArrayList<TokenWrapper> filtered = new ArrayList<>();
                    for (TokenWrapper token : list) {
                        Token tokenObj=token.token;
                        // Tokens without text never appear in a filtered result.
                        if (tokenObj.getText() == null) {
                            continue;
                        }
                        // Both sides are lowercased and the Arabic kaf and yeh are replaced by
                        // their Persian forms, so text written with either form matches the other.
                        String constraintDisk=filterString.toLowerCase().replace("ك","ک").replace("ي","ی");
                        String tokenDisk=tokenObj.getText().toLowerCase().replace("ك","ک").replace("ي","ی");
                        // Substring match anywhere in the text: "ali" matches "Khalil" because
                        // "khalil" contains "ali".
                        if (tokenDisk.contains(constraintDisk)  ) {
                            filtered.add(token);
                        }
                    }
                    // visibleTokens is written only in publishResults, not here on the filter
                    // thread.
                    result.values = filtered;
                }

                return result;
            }
            default:
                // Only mode 0 is filtered here.
                return new FilterResults();
        }
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        switch (mode) {
            case 0: {
                SelectTokenAdapter selectTokenAdapter = (SelectTokenAdapter) source;
                // Runs on the UI thread and replaces the whole visible list, so row positions used
                // by the click handlers refer to these results from here on.
                selectTokenAdapter.visibleTokens = (ArrayList<TokenWrapper>) results.values;
                selectTokenAdapter.notifyDataSetChanged();
                return;
            }
            default:
                return;
        }
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        switch (mode) {
            default:
                return super.convertResultToString(resultValue);
        }
    }


}
