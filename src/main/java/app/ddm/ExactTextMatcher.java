package app.ddm;

import android.text.TextUtils;

import n1.n_2;
import n1.u_2;

public final class ExactTextMatcher implements n_2 {

    public final int mode;
    public String text;

    public ExactTextMatcher() {
        mode = 0;
    }

    public ExactTextMatcher(String text, int mode) {
        this.mode = mode;
        this.text = text;
    }

    @Override
    public Object getResult() {
        return this;
    }

    @Override
    public String toString() {
        // Only mode 2 gives its own text. Every other mode falls back to Object.toString.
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

    @Override
    public boolean f(CharSequence s, int start, int end, u_2 spec) {
        if (TextUtils.equals(s.subSequence(start, end), text)) {
            // Keep the low two bits and set the flag bit 4.
            spec.c = (spec.c & 3) | 4;
            return false;
        }
        return true;
    }

}
