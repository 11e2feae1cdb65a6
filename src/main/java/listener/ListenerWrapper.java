package listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ddm.field.FormFieldBase;

/**
 * Animation listener of the form engine; kind 7: a field set's expand/collapse rotation, after
 * which its header takes clicks again.
 */
public final class ListenerWrapper extends AnimatorListenerAdapter {

    public final int kind;
    public final Object target;

    public ListenerWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only kind 7 acts here; other kinds end with no effect. A cancelled animation also
        // reaches onAnimationEnd, so the header is re-enabled in that case too.
        if (kind == 7)
            ((FormFieldBase) target).collapsible = true;
    }
}
