/*
 * An AppCompat edit text that applies the font from its XML attributes, except in the layout
 * editor preview.
 */
package com.fenrimex.android.ui.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.fenrimex.android.utils.TextViewTypefaceHelper;

public class CustomEditText  extends AppCompatEditText {
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            TextViewTypefaceHelper.applyFont(context, this, attrs);
        }
    }

}
