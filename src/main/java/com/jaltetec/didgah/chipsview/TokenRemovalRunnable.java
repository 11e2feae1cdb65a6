/*
 * Runs a deferred action for one token on a TokenCompleteTextView. Kind 0 adds the token, and any
 * other kind removes every span showing it. Adding respects allowDuplicates and tokenLimit, where
 * -1 means no limit, and moves the cursor to the end when the view is focused. Removing first
 * drops matching spans from hiddenSpans, reporting each one to spanWatcher. It then refreshes the
 * spans and removes the matching ones still in the editable text.
 */
package com.jaltetec.didgah.chipsview;

import android.text.Editable;

import java.util.ArrayList;

/**
 * Deferred token action on a {@link TokenCompleteTextView}: adding a token, or removing all of its spans.
 */
public final class TokenRemovalRunnable implements Runnable {
    public final int kind;
    public final TokenCompleteTextView view;
    public final Token token;

    public TokenRemovalRunnable(final TokenCompleteTextView textView, final Token token, final int kind) {
        this.kind = kind;
        this.view = textView;
        this.token = token;
    }

    @Override
    public final void run() {
        final Token token = this.token;
        final TokenCompleteTextView view = this.view;
        switch (this.kind) {
            /*
             * Add the token unless it is a duplicate that is not allowed or the token limit is reached.
             */
            case 0:
                if (token == null) {
                    return;
                }
                // Duplicates are found through Token.equals; Token.hashCode is constant, so equals
                // alone decides a match.
                if (view.allowDuplicates || !view.objects.contains(token)) {
                    // For example, with tokenLimit 3 and three objects already present, the token
                    // is not added.
                    if (view.tokenLimit == -1 || view.objects.size() != view.tokenLimit) {
                        view.addObject(token, "");
                        if (view.getText() != null && view.isFocused()) {
                            view.setSelection(view.getText().length());
                        }
                    }
                }
                return;
            /*
             * Remove every span of this token, both the hidden ones and those in the text.
             */
            default: {
                final Editable text = view.getText();
                if (text != null) {
                    // Matches are collected first and removed in a second pass, so hiddenSpans is
                    // not changed while it is being indexed.
                    final ArrayList list = new ArrayList();
                    final ArrayList hiddenSpans = view.hiddenSpans;
                    final int size = hiddenSpans.size();
                    for (int i = 0; i < size; i++) {
                        final TokenSpan span = (TokenSpan) hiddenSpans.get(i);
                        if (span.token.equals(token)) {
                            list.add(span);
                        }
                    }
                    final int removedCount = list.size();
                    for (int i = 0; i < removedCount; i++) {
                        final TokenSpan removedSpan = (TokenSpan) list.get(i);
                        view.hiddenSpans.remove(removedSpan);
                        // The watcher is told directly, with positions 0 and 0, because these
                        // spans are removed from a list rather than from the text.
                        view.spanWatcher.onSpanRemoved(text, removedSpan, 0, 0);
                    }
                    view.refreshSpans();
                    // Spans still in the text are found after refreshSpans and removed one by one
                    // through view.removeSpan.
                    final TokenSpan[] array = text.getSpans(0, text.length(), TokenSpan.class);
                    for (final TokenSpan tokenSpan : array) {
                        if (tokenSpan.token.equals(token)) {
                            view.removeSpan(tokenSpan);
                        }
                    }
                }
                return;
            }
        }
    }
}
