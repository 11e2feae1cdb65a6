/*
 * Holds a text and a mode that selects how toString renders it. Only mode 2 gives the text in
 * angle brackets; every other mode falls back to Object.toString.
 */
package app.ddm;

import android.text.TextUtils;

public final class ExactTextMatcher {

    public final int mode;
    public String text;

    public ExactTextMatcher() {
        // The text stays null here.
        mode = 0;
    }

    public ExactTextMatcher(String text, int mode) {
        this.mode = mode;
        this.text = text;
    }

    public Object getResult() {
        return this;
    }

    @Override
    public String toString() {
        // Mode 2 turns "abc" into "<abc>"; modes 0, 1 and unknown values all print Object's
        // default form.
        switch (mode) {
            case 0:
                return super.toString();
            case 1:
            default:
                return super.toString();
            case 2:
                return "<" + text + ">";
        }
    }

}
