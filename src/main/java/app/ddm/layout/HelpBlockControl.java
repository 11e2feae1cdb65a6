package app.ddm.layout;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.appcompat.widget.w_2;

import com.jaltetec.didgah.chipsview.TokenIconDrawable;
import com.jaltetec.didgah.ddm.view.LordaRioView;

import form.DrawableIds;
import app.ddm.FormItem;
import app.ui.Dispatcher;

import ddm.field2.FieldType;
import ddm.field2.InvalidValueTypeException;

import item.FormIcon;

/**
 * Read-only text field that shows a help block with an optional leading icon and an optional close
 * icon.
 */
public final class HelpBlockControl extends TextControl {

    public HelpBlockControl (FormItem fi, Dispatcher helper) {
        super(fi, helper);
    }

    @Override
    public final void bindHeader() {
        super.bindHeader();

        w_2 se = fieldModel.helpBlock;

        //icon
        if (se.e && ((FormIcon) se.f) != null) {
            int iconResourceId = ((FormIcon) se.f).getIconResourceId();
            if (iconResourceId != 0) {
                label.setCompoundDrawablesRelativeWithIntrinsicBounds(iconResourceId, 0, 0, 0);
                // Icon padding is added only when there is also non-empty text to separate it
                // from.
                if (se.c && !TextUtils.isEmpty((String) se.b))
                    label.setCompoundDrawablePadding(horizontalMargin / 2);
            }

        } else if (!(se.c && !TextUtils.isEmpty((String) se.b))) {
            //reset padding
            contentView.setPaddingRelative(0, 0, 0, 0);
        }

        //canClose
        if (se.d) {
            LordaRioView fv = (LordaRioView) this.formContext.target;
            // The close icon is sized to verticalMargin.
            Drawable revertIcon = new TokenIconDrawable(fv.getContext(), DrawableIds.ic_ddm_help_close, verticalMargin, false);
            contentView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, revertIcon, null);

            // The touch area reaches 18dp below verticalMargin; e.g. on a density-2 screen that is
            // verticalMargin + 36 pixels.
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
        // Shows the help block's own text, not the field's form value.
        return (String) fieldModel.helpBlock.a_3;
    }

}
