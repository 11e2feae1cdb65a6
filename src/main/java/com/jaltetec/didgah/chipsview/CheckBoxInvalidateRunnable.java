/*
 * Runnable that asks a SmoothCheckBox to redraw; for any kind other than 0 it first sets the box's
 * drawTick flag, so the flag is already true when the redraw runs.
 */
package com.jaltetec.didgah.chipsview;

public final class CheckBoxInvalidateRunnable implements Runnable {

    public final SmoothCheckBox checkBox;
    public final int kind;

    public CheckBoxInvalidateRunnable(SmoothCheckBox checkBox, int i)
    {
                this.kind = i;
        this.checkBox = checkBox;
            }

        @Override
        public final void run()
        {
                switch (kind) {
                    case 0: {
                        checkBox.postInvalidate();
                        break;
                    }
                    default: {
                        checkBox.drawTick = true;
                        checkBox.postInvalidate();
                    }
                }
            }
}
