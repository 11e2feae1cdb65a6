package com.jaltetec.didgah.chipsview;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Handles input that changes the edit text
 */
public final class TokenInputFilter implements InputFilter {
    public final TokenCompleteTextView view;

    public TokenInputFilter(TokenCompleteTextView view) {
        this.view = view;
    }

    @Override
    /*
     * Intercept input that changes the contents of the edit text
     * Blocks input once the token limit is reached, completes input on specific characters
     * and prevents modifications to the prompt
     */
    public final CharSequence filter(final CharSequence newText, final int start, final int end, final Spanned dest, final int dstart, final int dend) {
        final TokenCompleteTextView view = this.view;
        // Once the list is full every insertion becomes empty; -1 means no limit.
        if (view.tokenLimit != -1 && view.objects.size() == view.tokenLimit) {
            return "";
        } else if (newText.length() == 1 && view.isSplitChar(newText.charAt(0))) {
            view.performCompletion();
            return "";
        } else {
            // Edits after the prefix, and inserts at position 0, pass through unchanged.
            if (dstart >= view.prefix.length() || dstart == 0 && dend == 0) {
                return null;
            }
            // An edit inside the prefix is replaced by the prefix's own characters, so it never
            // changes. E.g. with prefix "To: ", replacing 1..3 yields "o:".
            if (dend <= view.prefix.length()) {
                return view.prefix.subSequence(dstart, dend);
            }
            // An edit that starts in the prefix and runs past it keeps the prefix part and drops
            // the replacement.
            return view.prefix.subSequence(dstart, view.prefix.length());
        }
    }
}
