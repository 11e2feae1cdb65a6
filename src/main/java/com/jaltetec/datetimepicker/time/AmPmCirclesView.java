package com.jaltetec.datetimepicker.time;

import android.content.Context;
import android.view.View;

/**
 * The AM and PM circles of a dial time picker; amOrPmPressed is the circle held down, or -1.
 */
public class AmPmCirclesView extends View {

    public int amOrPmPressed = -1;

    public AmPmCirclesView(Context context) {
        super(context);
    }

    /**
     * Only the value is stored; nothing here redraws the view to show it.
     */
    public void setAmOrPmPressed(int amOrPmPressed) {
        this.amOrPmPressed = amOrPmPressed;
    }
}
