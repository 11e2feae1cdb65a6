/*
 * Splits the text of a MultiAutoCompleteTextView into tokens bounded by the characters in
 * separators, which must be assigned before use. The end of a token is found by scanning forward
 * from the cursor, and the start by scanning backward and then skipping leading spaces.
 * terminateToken appends a separator and a space unless the text already ends in a separator.
 */
package com.jaltetec.didgah.chipsview;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

import java.util.ArrayList;

/**
 * Separator-based Tokenizer. Splits completed items on any of the given separator characters
 * and terminates tokens with a separator.
 */
public final class SeparatorTokenizer implements MultiAutoCompleteTextView.Tokenizer {
    /**
     * Holds Character values; contains is called with boxed chars, so an element of any other type
     * never matches.
     */
    public ArrayList separators;

    @Override
    public final int findTokenEnd(CharSequence text, int cursor) {
        final int len = text.length();
        // The first separator at or after the cursor ends the token; for "ab,cd" with separators
        // [','] and cursor 0, the result is 2.
        for (int i = cursor; i < len; i++) {
            if (this.separators.contains(text.charAt(i))) {
                return i;
            }
        }
        return len;
    }

    @Override
    public final int findTokenStart(CharSequence text, int cursor) {
        int i = cursor;
        while (i > 0 && !this.separators.contains(text.charAt(i - 1))) {
            i--;
        }
        // Spaces after the separator are skipped, but never past the cursor.
        while (i < cursor && text.charAt(i) == ' ') {
            i++;
        }
        return i;
    }

    @Override
    public final CharSequence terminateToken(CharSequence text) {
        ArrayList separator = this.separators;
        int i = text.length();
        // Trailing spaces are ignored when checking whether the text already ends in a separator.
        while (i > 0 && text.charAt(i - 1) == ' ') {
            i--;
        }
        if (i > 0 && separator
                .contains(Character.valueOf(text.charAt(i - 1)))) {
            return text;
        }
        // A space separator is skipped in favour of the next one
        String sep = separator.size() > 1 && (Character) separator.get(0) == ' '
                ? separator.get(1) + " " :
                separator.get(0) + " ";
        // Spans such as chips are copied onto the longer string so the appended separator does not
        // drop them.
        if (text instanceof Spanned) {
            SpannableString sp = new SpannableString(text + sep);
            TextUtils.copySpansFrom((Spanned) text, 0,
                    text.length(), Object.class, sp, 0);
            return sp;
        } else {
            return text + sep;
        }
    }
}
