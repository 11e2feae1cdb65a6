/*
 * Shows a drawable resource as a bitmap tinted with a theme colour and shifted vertically when
 * drawn. createIcon reads the colour attribute from the context's theme, tints the resource with
 * SRC_IN and renders it at intrinsic size into an ARGB bitmap that the BitmapDrawable wraps. draw
 * then moves the canvas by the half-height difference plus topPadding before drawing.
 */
package com.jaltetec.didgah.chipsview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public final class TokenIconDrawable extends BitmapDrawable {

    public TokenIconDrawable(Context context, int resId) {
        // Uses the colorAccent attribute and takes the padding from a dimension resource. The
        // other constructor picks colorAccent when action is true and colorControlNormal
        // otherwise.
        super(context.getResources(), createIcon(context, resId, AttrIds.colorAccent));
        this.topPadding = context.getResources().getDimensionPixelSize(DimenIds.multi_select_button_padding_top);
    }

    public TokenIconDrawable(Context context, int resId, int topPadding, boolean action) {
        super(context.getResources(), createIcon(context, resId, action ? androidx.appcompat.R.attr.colorAccent : androidx.appcompat.R.attr.colorControlNormal));
        this.topPadding = topPadding;
    }

    public final int topPadding;

    @Override
    public void draw(Canvas canvas) {
        int canvasCenterY = canvas.getHeight() / 2;
        int iconCenterY = getIntrinsicHeight() / 2;
        canvas.save();
        // Example: canvas 48 high, icon 24, padding 4 gives -24 + 12 + 4 = -8. The save and
        // restore pair keeps the shift out of later drawing on the same canvas.
        canvas.translate(0, -canvasCenterY + iconCenterY + topPadding);
        super.draw(canvas);
        canvas.restore();
    }

    private static Bitmap createIcon(Context context, int resId, int colorResId) {
        Bitmap createdDrawable = null;
        Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resId);

        if (drawable != null) {
            TypedValue typedValue = new TypedValue();
            int[] attributes = new int[]{colorResId};
            TypedArray taObj = context.obtainStyledAttributes(typedValue.data, attributes);
            // Falls back to 0, fully transparent, when the attribute has no colour.
            int tintColor = taObj.getColor(0, 0);
            taObj.recycle();
            androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, tintColor);
            // SRC_IN keeps the icon's alpha and replaces its colour with the tint.
            androidx.core.graphics.drawable.DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
            createdDrawable = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createdDrawable);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        // Stays null when the resource cannot be loaded, and the drawable then has no bitmap.
        return createdDrawable;
    }
}
