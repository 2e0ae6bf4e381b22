/*
 * Text view that, outside the layout editor, applies the font named in its XML attributes and
 * BrandingUtil's link colour.
 */
package com.fenrimex.android.ui.common.views

import android.content.Context
import android.util.AttributeSet
import com.fenrimex.android.utils.BrandingUtil
import com.fenrimex.android.utils.TextViewTypefaceHelper

/**
 * Applies a custom font on the TextView
 */
class CustomTextViewBranding(context: Context?, attrs: AttributeSet?) : androidx.appcompat.widget.AppCompatTextView(context!!, attrs) {

  init {
    // Styling is skipped in the layout editor preview.
    if (!isInEditMode) {
      TextViewTypefaceHelper.applyFont(context, this, attrs)
      BrandingUtil.applyTextLinkColor(this)
    }
  }
}
