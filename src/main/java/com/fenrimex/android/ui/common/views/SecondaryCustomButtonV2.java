/*
 * Styles a button at inflation: the font from its layout attributes, then the branding outline.
 */
package com.fenrimex.android.ui.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.fenrimex.android.utils.BrandingUtil;
import com.fenrimex.android.utils.TextViewTypefaceHelper;

/**
 * Secondary button: outlined in the branding theme colour, outside the layout editor preview.
 */
public class SecondaryCustomButtonV2 extends AppCompatButton {

    public SecondaryCustomButtonV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the editor preview neither step runs, so the plain AppCompatButton is drawn.
        if (!isInEditMode()) {
            TextViewTypefaceHelper.applyFont(context, this, attrs);
            BrandingUtil.INSTANCE.styleOutlineButton(5, this);
        }
    }
}
