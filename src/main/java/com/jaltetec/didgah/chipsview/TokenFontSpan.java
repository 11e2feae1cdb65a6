/*
 * Sets one typeface and the subpixel text flag on the paint used both to measure and to draw the
 * spanned text, so the measured width and the drawn glyphs agree.
 */
package com.jaltetec.didgah.chipsview;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import app.util.AppUtils;

/**
 * Applies a fixed typeface to the spanned text
 */
public final class TokenFontSpan extends MetricAffectingSpan {
    public final Typeface typeface;
    /**
     * Loaded from the asset file on the first call of the activity constructor and reused by every
     * later span that constructor creates. The Context constructor neither reads nor sets it.
     */
    public static Typeface sharedTypeface = null;

    public TokenFontSpan(SelectTokenActivity activity) {
        if (sharedTypeface == null) {
            sharedTypeface = Typeface.createFromAsset(activity.getApplicationContext().getAssets(), "IRANSansMobile_Light.ttf");
        }
        this.typeface = sharedTypeface;
    }

    public TokenFontSpan(Context context) {
        this.typeface = AppUtils.getPersianTypeface(context);
    }

    @Override
    public void updateMeasureState(TextPaint p) {

        p.setTypeface(this.typeface);
        // OR-ing adds the subpixel flag while keeping every flag already on the paint.
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(this.typeface);
        tp.setFlags(tp.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
