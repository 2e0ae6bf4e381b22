/*
 * Tag-style text view that, outside the layout editor, applies the font from its layout attributes
 * and then BrandingUtil's tag theme.
 */
package com.fenrimex.android.ui.common.views

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.fenrimex.android.utils.TextViewTypefaceHelper
import com.fenrimex.android.utils.BrandingUtil

class CustomTextViewTagBranding @JvmOverloads constructor (context: Context, attrs : AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        if (!isInEditMode) { //Preview widget
            // attrs is nullable here, for example when the view is built in code instead of
            // inflated.
            TextViewTypefaceHelper.applyFont(context, this, attrs)
            BrandingUtil.applyTagTheme(this)
        }
    }
}
