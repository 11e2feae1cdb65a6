/*
 * Routes a single check-state callback to one of three targets chosen by type. Type 0 relabels a
 * ConditionFragment's boolean checkbox with the on or off string. Type 1 toggles the CK editor
 * view's action-mode menu and, when the editor's view model holds a callback, stores the same flag
 * on it. Any other type updates a Chip's internal group state and then forwards the event to the
 * chip's own listener. The target must be of the class that its type expects, or the cast throws
 * ClassCastException.
 */
package com.jaltetec.didgah.ddm.refactore.search;

import android.widget.CompoundButton;

import androidx.lifecycle.a0_2;

import app.ddm.FormStrings;

import app.callback.ListenerAdapter;

import com.jaltetec.didgah.common.ckeditor.CKEditorWebView;
import com.google.android.material.chip.Chip;

import editor.CkEditorFragment;
import editor.CkEditorCallback;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final int type;
    public final Object target;

    public CheckedChangeListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (this.type) {
            case 0:
                ConditionFragment conditionFragment = (ConditionFragment) this.target;
                conditionFragment.booleanCheckBox.setText(checked ? FormStrings.fragment_condition__boolean_on : FormStrings.fragment_condition__boolean_off);
                return;
            case 1:
                CkEditorFragment ckEditorFragment = (CkEditorFragment) this.target;
                ((CKEditorWebView) ckEditorFragment.binding.editorView).setShowActionModeMenu(checked);
                Object data = ckEditorFragment.viewModel.settings.e;
                // a0_2.k marks a value that has not been set yet
                CkEditorCallback callback = (CkEditorCallback) (data == a0_2.k ? null : data);
                if (callback != null) {
                    callback.showActionModeMenu = checked;
                }
                return;
            default:
                Chip chip = (Chip) this.target;
                com.google.android.material.internal.i_2 internalListener = chip.x;
                if (internalListener != null) {
                    com.google.android.material.internal.a_2 group =
                            (com.google.android.material.internal.a_2) ((ListenerAdapter) internalListener).target;
                    // When checked, the result of group.a(chip) decides; otherwise the result of
                    // group.e(chip, group.b) decides; group.d() runs only if that result is true.
                    if (checked ? group.a(chip) : group.e(chip, group.b)) {
                        group.d();
                    }
                }
                // The chip's own listener in w is called after the group update, with the same
                // button and state.
                CompoundButton.OnCheckedChangeListener listener = chip.w;
                if (listener != null) {
                    listener.onCheckedChanged(compoundButton, checked);
                }
                return;
        }
    }
}
