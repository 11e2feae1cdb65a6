/*
 * Wraps a Token so that two wrappers compare equal when their tokens do, which lets contains and
 * remove on the selection list find a row by its token.
 */
package com.jaltetec.didgah.chipsview;

/*
 * Wraps a token shown in the select token list
 * */
public final class TokenWrapper {
    public final Token token;

    public TokenWrapper(Token token) {
        this.token = token;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TokenWrapper)) {
            return false;
        }

        final TokenWrapper token = ((TokenWrapper) obj);
        final Token token1 = token.token;

        // Both branches come down to Token.equals; a null or non-TokenWrapper argument returns
        // false above.
        if (this.token.isGroup()) {
            return this.token.equals(token1);
        }
        else {
            if (this.token.equals(token1)) {
                return true;
            }
        }
        return false;
    }
}
