/*
 * Button that, outside the layout editor, applies the app font and BrandingUtil's outline style
 * with RADIUS_VALUE, and drops to 0.5 alpha while disabled.
 */
package com.fenrimex.android.ui.common.views

import android.content.Context
import android.util.AttributeSet
import com.fenrimex.android.utils.BrandingUtil
import com.fenrimex.android.utils.TextViewTypefaceHelper

class CustomStrokeButton(context: Context?, attrs: AttributeSet?) : androidx.appcompat.widget.AppCompatButton(context!!, attrs) {

  init {
    if (!isInEditMode) {
      TextViewTypefaceHelper.applyFont(context, this, attrs)
      BrandingUtil.styleOutlineButton(RADIUS_VALUE, this)
    }
  }

  override fun setEnabled(enabled: Boolean) {
    setAlpha(if (enabled) 1.0f else 0.5f)
    super.setEnabled(enabled)
  }

  companion object {
    /**
     * Passed to styleOutlineButton; changing it affects every instance.
     */
    const val RADIUS_VALUE = 5
  }
}
