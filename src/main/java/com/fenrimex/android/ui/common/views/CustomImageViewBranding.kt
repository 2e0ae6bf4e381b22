/*
 * Image view that, outside the layout editor, applies BrandingUtil's dashboard icon tint and drops
 * to half opacity while disabled.
 */
package com.fenrimex.android.ui.common.views

import android.content.Context
import android.util.AttributeSet
import com.fenrimex.android.utils.BrandingUtil

class CustomImageViewBranding(context: Context, attrs: AttributeSet?) : androidx.appcompat.widget.AppCompatImageView(context, attrs) {

  init {
    if (!isInEditMode) {
      BrandingUtil.applyDashboardIconTint(this)
    }
  }

  override fun setEnabled(enabled: Boolean) {
    // Alpha changes before the enabled state, so the two stay in step.
    setAlpha(if (enabled) 1.0f else 0.5f)
    super.setEnabled(enabled)
  }

}
