/*
 * The two modes a token can have; Token.isGroup tests for GROUP by its ordinal, 1.
 */
package com.jaltetec.didgah.chipsview;

public enum SelectMode {
    SINGLE,
    GROUP
}
