/*
 * Shows a form help block as a text control whose displayed text is the block's description.
 * bindHeader lets TextControl fill the label and content first, then adds an optional type icon
 * before the label and an optional close icon at the end of the content view. The close icon's
 * touch listener calls back into setVisible(false) on this control. HELP_BLOCK_VIEWER is the only
 * type either resolver accepts.
 */
package app.ddm.layout;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import app.ddm.HelpBlock;

import com.jaltetec.didgah.chipsview.TokenIconDrawable;
import com.jaltetec.didgah.ddm.view.LordaRioView;

import form.DrawableIds;
import app.ddm.FormItem;

import ddm.field2.FieldType;
import ddm.field2.InvalidValueTypeException;


public final class HelpBlockControl extends TextControl {

    public HelpBlockControl (FormItem fi, FormContext helper) {
        super(fi, helper);
    }

    @Override
    public final void bindHeader() {
        super.bindHeader();

        // When no icon is shown and there is no non-empty message to show, the branch below clears
        // the content view's padding.
        HelpBlock se = fieldModel.helpBlock;

        //icon
        if (se.showIcon && se.type != null) {
            int iconResourceId = se.type.getIconResourceId();
            // A resource id of 0 means the type has no icon, so the label is left without a
            // drawable.
            if (iconResourceId != 0) {
                label.setCompoundDrawablesRelativeWithIntrinsicBounds(iconResourceId, 0, 0, 0);
                // Padding between icon and text is added only when a non-empty message will be
                // shown next to it.
                if (se.showMessage && !TextUtils.isEmpty(se.message))
                    label.setCompoundDrawablePadding(horizontalMargin / 2);
            }

        } else if (!(se.showMessage && !TextUtils.isEmpty(se.message))) {
            //reset padding
            contentView.setPaddingRelative(0, 0, 0, 0);
        }

        //canClose
        if (se.closable) {
            LordaRioView fv = (LordaRioView) this.formContext.target;
            Drawable revertIcon = new TokenIconDrawable(fv.getContext(), DrawableIds.ic_ddm_help_close, verticalMargin, false);
            contentView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, revertIcon, null);

            // The touch band reaches 18dp past verticalMargin, converted to pixels with the system
            // density. For example, density 2 and verticalMargin 16 give a limit of 16 + 36 = 52
            // px.
            int additionalHeight = (int) (18 * Resources.getSystem().getDisplayMetrics().density);
            contentView.setOnTouchListener(new ClearIconTouchListener(this, verticalMargin + additionalHeight));
        }
    }

    @Override
    public final FieldType resolveDefaultType () {
        return FieldType.HELP_BLOCK_VIEWER;
    }

    @Override
    public final FieldType resolveType (String value) throws InvalidValueTypeException {
        // Any other string, including null, throws instead of falling back to a default.
        if (FieldType.HELP_BLOCK_VIEWER.getValue().equals(value)) {
            return FieldType.HELP_BLOCK_VIEWER;
        } else {
            throw new InvalidValueTypeException();
        }
    }

    @Override
    public final FieldType resolveTypeFromTag (String value) throws InvalidValueTypeException {
        if (FieldType.HELP_BLOCK_VIEWER.getValue().equals(value)) {
            return FieldType.HELP_BLOCK_VIEWER;
        } else {
            throw new InvalidValueTypeException();
        }
    }

    @Override
    public final boolean isMultiSelect() {
        return false;
    }

    @Override
    public final String getStringValue() {
        // TextControl.bindHeader puts this string into contentView, so the help block shows its
        // description rather than its message.
        return fieldModel.helpBlock.description;
    }

}
