/*
 * Keeps chip spans and text in step when text is deleted or replaced in a TokenCompleteTextView.
 * beforeTextChanged records, in pendingChips, the TokenSpans overlapping the range about to
 * change. afterTextChanged removes those spans and deletes a split character at each one's end and
 * start, then clears the view's selections and updates its hint. The two calls share pendingChips,
 * so they work as a pair for one edit.
 */
package com.jaltetec.didgah.chipsview;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * Removes the token spans touched by an edit, together with the split characters around them
 */
public final class ChipTextWatcher implements TextWatcher {
    public final TokenCompleteTextView view;
    /**
     * Spans captured before an edit; afterTextChanged consumes and empties them.
     */
    public ArrayList<TokenSpan> pendingChips = new ArrayList<>();

    public ChipTextWatcher(TokenCompleteTextView view) {
        this.view = view;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Pure insertions replace nothing, so pendingChips stays as the previous afterTextChanged
        // left it, empty.
        if (count > 0) {
            EditText editText = view;
            if (editText.getText() != null) {
                Editable etext = editText.getText();

                int end = start + count;

                // Widens the range one character left when it starts on a space, so deleting the
                // space after a chip also catches that chip.
                if (etext.charAt(start) == ' ') {
                    start--;
                }

                TokenSpan[] spans = etext.getSpans(start, end, TokenSpan.class);

                final ArrayList<TokenSpan> spanList = new ArrayList<>();

                for (TokenSpan span : spans) {
                    // getSpans also returns spans that merely touch the range edges; this keeps
                    // only spans that overlap the range.
                    if (etext.getSpanStart(span) < end && start < etext.getSpanEnd(span)) {
                        spanList.add(span);
                    }
                }
                pendingChips = spanList;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Works on a copy, because the shared list is cleared before the loop.
        ArrayList<TokenSpan> backup = new ArrayList<>(pendingChips);
        pendingChips.clear();
        for (TokenSpan pending : backup) {
            // A span no longer attached gives -1 for both ends, and the two guards below then skip
            // it.
            int start = editable.getSpanStart(pending);
            int end = editable.getSpanEnd(pending);
            editable.removeSpan(pending);

            // The trailing character goes first so that start still points at the same place.
            // Example: span 5..10, deleting at 9 leaves 5 unchanged.
            if (end - 1 >= 0 && view.isSplitChar(editable.charAt(end - 1))) {
                editable.delete(end - 1, end);
            }

            if (start >= 0 && view.isSplitChar(editable.charAt(start))) {
                editable.delete(start, start + 1);
            }
        }
        view.clearSelections();
        view.updateHint();
    }
}
