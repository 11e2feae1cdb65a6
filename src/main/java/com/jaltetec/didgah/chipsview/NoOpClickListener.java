package com.jaltetec.didgah.chipsview;

import android.view.View;

/**
 * Click listener that does nothing; it only reads a constant.
 */
public final class NoOpClickListener implements View.OnClickListener
{
        @Override
        public final void onClick(final View view) {
            // Only reads the check box constant; the click itself is ignored
            int duration = SmoothCheckBox.ANIMATION_DURATION;
        }
}
