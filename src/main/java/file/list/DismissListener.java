/*
 * Reacts to a dialog being dismissed: kind 0 marks the target FileAdapter as dismissed, and any
 * other kind finishes the target BaseActivity.
 */
package file.list;

import android.content.DialogInterface;

import com.jaltetec.didgah.common.ui.BaseActivity;

public final class DismissListener implements DialogInterface.OnDismissListener {

    public final int kind;
    public final Object target;

    public DismissListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The target must be of the type its kind expects, or the cast throws ClassCastException.
        switch (kind) {
            case 0:
                ((FileAdapter) target).dismissed = true;
                break;
            default:
                ((BaseActivity) target).finish();
                break;
        }
    }

}
