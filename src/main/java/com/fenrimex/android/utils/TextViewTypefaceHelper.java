/*
 * Reads a fontStyle index from a view's XML attributes, maps it through a string-array resource of
 * font names and applies the matching typeface from TypefaceCache to a TextView.
 */
package com.fenrimex.android.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenrimex.android.R;

public class TextViewTypefaceHelper {

    private static String readFontName(Context context, AttributeSet attrs) {

        int[] attrFontStyle = new int[]{R.attr.fontStyle};
        TypedArray array = context.obtainStyledAttributes(attrs, attrFontStyle);

        if (array != null) {
            int styleIdx = array.getInt(0, -1);
            String[] fonts = context.getResources().getStringArray(R.array.array_font_styles);

            // A missing attribute yields the default -1, and both that and an index at or past the
            // array length return null.
            if(styleIdx < 0 || styleIdx >= fonts.length) {
                array.recycle();
                return null;
            }

            String fontName = fonts[styleIdx];
            if(fontName != null)
                return fontName;

            array.recycle();
            return null;
        }

        return null;
    }

    public static void applyFont(Context context, TextView self, AttributeSet attrs) {
        String fontName = readFontName(context, attrs);
        // fontName may be null here; when loadTypeface returns null, the TextView keeps its
        // current typeface.
        Typeface tf = TypefaceCache.loadTypeface(fontName, context);

        if(tf != null)
            self.setTypeface(tf);
    }

}
