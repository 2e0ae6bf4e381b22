/*
 * Button that, outside the layout editor, applies the app font and BrandingUtil's secondary button
 * style with RADIUS_VALUE, and fades to 0.1 alpha while disabled.
 */
package com.fenrimex.android.ui.common.views

import android.content.Context
import android.util.AttributeSet
import com.fenrimex.android.utils.BrandingUtil
import com.fenrimex.android.utils.TextViewTypefaceHelper

class CustomErrorButtonBranding(context: Context?, attrs: AttributeSet?) : androidx.appcompat.widget.AppCompatButton(context!!, attrs) {

  init {
    if (!isInEditMode) {
      TextViewTypefaceHelper.applyFont(context, this, attrs)
      BrandingUtil.styleSecondaryButton(RADIUS_VALUE, this)
    }
  }

  override fun setEnabled(enabled: Boolean) {
    this.alpha = if (enabled) 1.0f else 0.1f
    super.setEnabled(enabled)
  }

  companion object {
    /**
     * Passed to styleSecondaryButton; changing it affects every instance.
     */
    const val RADIUS_VALUE = 5
  }
}
