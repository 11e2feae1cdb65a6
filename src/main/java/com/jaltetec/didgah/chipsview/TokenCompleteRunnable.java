package com.jaltetec.didgah.chipsview;

/**
 * Deferred action on a {@link TokenCompleteTextView}, chosen by {@code kind}.
 */
public final class TokenCompleteRunnable implements Runnable {
    public final int kind;
    public final TokenCompleteTextView view;

    public TokenCompleteRunnable(final TokenCompleteTextView textView, final int kind) {
        this.kind = kind;
        this.view = textView;
    }

    @Override
    public final void run() {
        // Any kind other than 0 clears the objects list, so a new kind needs its own case.
        switch (this.kind) {
            /*
             * Update the view for its current focus state.
             */
            case 0:
                // Focus is read when the runnable runs, not when it was posted.
                this.view.handleFocus(this.view.isFocused());
                return;
            /*
             * Clear the view's list of objects.
             */
            default:
                this.view.objects.clear();
        }
    }
}
