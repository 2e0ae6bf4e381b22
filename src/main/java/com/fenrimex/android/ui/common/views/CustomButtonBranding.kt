/*
 * Button that, outside the layout editor, applies the font from its layout attributes and
 * BrandingUtil's filled style, and fades to half opacity whenever it is disabled.
 */
package com.fenrimex.android.ui.common.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton as f_2

import com.fenrimex.android.utils.TextViewTypefaceHelper
import com.fenrimex.android.utils.BrandingUtil

@SuppressLint("AppCompatCustomView", "RestrictedApi")
class CustomButtonBranding @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : f_2(context, attrs) {
    override fun setEnabled(enabled: Boolean) {
        // A disabled button draws at 0.5 alpha and an enabled one at full opacity.
        alpha = if (enabled) 1f else 0.5f
        super.setEnabled(enabled)
    }

    init {
        if (!isInEditMode) {
            TextViewTypefaceHelper.applyFont(context, this, attrs)
            BrandingUtil.styleFilledButton(5, this)
        }
    }
}
