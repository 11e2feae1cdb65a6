package com.jaltetec.didgah.chipsview;

import android.view.View;

/**
 * The chip that stands for one token inside a {@link TokenCompleteTextView}.
 */
public class TokenSpan extends ViewSpan {
    public final Token token;

    public TokenSpan(View view, Token token, int maxWidth) {
        super(maxWidth, view);
        this.token = token;
    }
}
