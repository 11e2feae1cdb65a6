/*
 * A text-appearance span subclass that adds no behaviour of its own and passes every argument
 * straight to TextAppearanceSpan.
 */
package com.jaltetec.didgah.chipsview;

import android.content.res.ColorStateList;
import android.text.style.TextAppearanceSpan;

class HintSpan extends TextAppearanceSpan {

    public HintSpan(String family, int style, int textSize, ColorStateList textColor, ColorStateList textColorLink) {
        super(family, style, textSize, textColor, textColorLink);
    }
}
