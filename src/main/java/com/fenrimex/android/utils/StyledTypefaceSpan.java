/*
 * A TypefaceSpan that draws and measures text with a given Typeface object instead of one looked
 * up by family name. When the paint's previous typeface had bold or italic that the new one lacks,
 * the style is faked on the paint.
 */
package com.fenrimex.android.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class StyledTypefaceSpan extends TypefaceSpan {

	private final Typeface typeface;
	
	public StyledTypefaceSpan(String family, Typeface typeface) {
		super(family);
		this.typeface = typeface;
	}

	private static void applyTypefaceStyle(Paint paint, Typeface tf) {
        int oldStyle;

        Typeface old = paint.getTypeface();
        if (old == null) {
            // A paint with no typeface counts as plain style 0, so nothing is faked.
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // Emulate the styles the new typeface lacks but the previous one had
        int fake = oldStyle & ~tf.getStyle();
        // Example: old BOLD_ITALIC (3) and new ITALIC (2) give fake = 3 & ~2 = 1, so only fake
        // bold is turned on.
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            // A negative skew slants glyphs to the right to imitate italic.
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        applyTypefaceStyle(tp, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Measuring applies the same changes as drawing, so text widths match what is drawn.
        applyTypefaceStyle(paint, typeface);
    }
}
