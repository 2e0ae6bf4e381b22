/*
 * Outside the layout editor preview, a button applies the font given in its XML attributes and
 * then the app's default button styling from BrandingUtil, in that order.
 */
package com.fenrimex.android.ui.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.fenrimex.android.utils.BrandingUtil;
import com.fenrimex.android.utils.TextViewTypefaceHelper;

public class CustomButton extends androidx.appcompat.widget.AppCompatButton {
    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()){
            TextViewTypefaceHelper.applyFont(context, this, attrs);
            BrandingUtil.INSTANCE.styleDefaultButton(this);
        }
    }
}
