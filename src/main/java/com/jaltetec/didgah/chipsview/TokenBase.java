package com.jaltetec.didgah.chipsview;

/**
 * Base class for token spans.
 */
public abstract class TokenBase extends ViewSpan {
    protected TokenBase() {
        // Subclasses take no arguments; the ViewSpan is always built with 0 and null.
        super(0, null);
    }
}
