package com.fenrimex.android.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces of the custom text views, read once from assets/fonts and then shared, since every
 * createFromAsset call would load the font file again.
 */
public final class TypefaceCache {

    private static final Map<String, Typeface> CACHE = new HashMap<>();

    private TypefaceCache() {
    }

    /**
     * Returns null for a null name or a font file that is not in the assets.
     */
    public static synchronized Typeface loadTypeface(String fontName, Context context) {
        if (fontName == null) {
            return null;
        }
        Typeface typeface = CACHE.get(fontName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            } catch (RuntimeException e) {
                return null;
            }
            CACHE.put(fontName, typeface);
        }
        return typeface;
    }
}
