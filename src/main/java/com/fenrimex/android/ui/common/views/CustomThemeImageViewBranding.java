package com.fenrimex.android.ui.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenrimex.android.utils.BrandingUtil;

/**
 * Image tinted with the branding theme colour, outside the layout editor preview only.
 */
public class CustomThemeImageViewBranding extends AppCompatImageView {

    public CustomThemeImageViewBranding(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setColorFilter(BrandingUtil.INSTANCE.getThemeColor());
        }
    }
}
