/*
 * Empty marker interface; it declares no methods or constants at all.
 */
package com.jaltetec.didgah.chipsview;

public abstract interface TokenSelectionMarker {
}
