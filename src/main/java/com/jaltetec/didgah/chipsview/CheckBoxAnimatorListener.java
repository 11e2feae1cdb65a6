/*
 * Relays each ValueAnimator frame to a SmoothCheckBox, with kind choosing what the frame drives.
 * Kinds 0 and 2 recompute currentColor through SmoothCheckBox.blendColor. Kind 1 and any other
 * kind copy the value into animatedScale. Every branch then calls postInvalidate, which Android
 * allows from any thread, so the box redraws with the new value. The animated value must be a
 * Float, because each branch casts it to float.
 */
package com.jaltetec.didgah.chipsview;

import android.animation.ValueAnimator;

public final class CheckBoxAnimatorListener implements ValueAnimator.AnimatorUpdateListener{

    public final int kind;
    public final SmoothCheckBox checkBox;

    public CheckBoxAnimatorListener(SmoothCheckBox checkBox, int i)
    {
                this.kind = i;
        this.checkBox = checkBox;
            }

        @Override
        public final void onAnimationUpdate(ValueAnimator valueAnimator)
        {
                switch (kind) {
                    case 0: {
                        final int h = SmoothCheckBox.ANIMATION_DURATION;
                        final float floatValue = (float)valueAnimator.getAnimatedValue();
                        SmoothCheckBox checkBox = this.checkBox;
                        // The weight is 1 minus the frame value, so a frame of 0.25 passes 0.75.
                        checkBox.currentColor = SmoothCheckBox.blendColor(checkBox.startColor, 1.0f - floatValue, checkBox.baseColor);
                        this.checkBox.postInvalidate();
                        break;
                    }
                    case 1: {
                        final int h2 = SmoothCheckBox.ANIMATION_DURATION;
                        final SmoothCheckBox checkBox2 = this.checkBox;
                        // Kind 1 and the default branch do the same thing.
                        checkBox2.animatedScale = (float)valueAnimator.getAnimatedValue();
                        checkBox2.postInvalidate();
                        break;
                    }
                    case 2: {
                        final int h3 = SmoothCheckBox.ANIMATION_DURATION;
                        final float floatValue2 = (float)valueAnimator.getAnimatedValue();
                        SmoothCheckBox checkBox3 = this.checkBox;
                        // Here the frame value goes in unchanged as the weight, between baseColor
                        // and endColor.
                        checkBox3.currentColor = SmoothCheckBox.blendColor(checkBox3.baseColor, floatValue2, this.checkBox.endColor);
                        this.checkBox.postInvalidate();
                        break;
                    }
                    default: {
                        final int h4 = SmoothCheckBox.ANIMATION_DURATION;
                        final SmoothCheckBox checkBox4 = this.checkBox;
                        checkBox4.animatedScale = (float)valueAnimator.getAnimatedValue();
                        checkBox4.postInvalidate();
                    }
                }
            }
}
