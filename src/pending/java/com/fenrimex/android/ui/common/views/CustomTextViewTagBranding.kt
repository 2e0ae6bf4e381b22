package com.fenrimex.android.ui.common.views

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.fenrimex.android.utils.ViewBrandingHelper
import com.fenrimex.android.utils.BrandingThemeHolder

class CustomTextViewTagBranding @JvmOverloads constructor (context: Context, attrs : AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        if (!isInEditMode) { //Preview widget
            ViewBrandingHelper.applyBranding(context, this, attrs)
            // The tag theme runs after applyBranding; swapping the calls changes which one is
            // applied last.
            BrandingThemeHolder.applyTagTheme(this)
        }
    }
}
