/*
 * Button that, outside the layout editor, applies the app font from its XML attributes and
 * BrandingUtil's default button style, and fades to 0.1 alpha while disabled.
 */
package com.fenrimex.android.ui.common.views

import android.content.Context
import android.util.AttributeSet
import com.fenrimex.android.utils.BrandingUtil
import com.fenrimex.android.utils.TextViewTypefaceHelper

class CustomButtonSolidColor(context: Context?, attrs: AttributeSet?) : androidx.appcompat.widget.AppCompatButton(context!!, attrs) {

  init {
    if (!isInEditMode) {
      TextViewTypefaceHelper.applyFont(context, this, attrs)
      BrandingUtil.styleDefaultButton(this)
    }
  }

  override fun setEnabled(enabled: Boolean) {
    // Alpha is set before the enabled state changes, so the fade and the state always match.
    setAlpha(if (enabled) 1.0f else 0.1f)
    super.setEnabled(enabled)
  }
}
