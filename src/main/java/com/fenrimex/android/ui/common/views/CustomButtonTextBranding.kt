/*
 * Button that, outside the layout editor, applies the app font from its XML attributes and
 * BrandingUtil's button text theme.
 */
package com.fenrimex.android.ui.common.views

import android.content.Context
import android.util.AttributeSet
import com.fenrimex.android.utils.BrandingUtil
import com.fenrimex.android.utils.TextViewTypefaceHelper

class CustomButtonTextBranding(context: Context?, attrs: AttributeSet?) : androidx.appcompat.widget.AppCompatButton(context!!, attrs) {

  init {
   // Styling is skipped in the layout editor preview.
   if (!isInEditMode) {
     TextViewTypefaceHelper.applyFont(context, this, attrs)
     BrandingUtil.applyButtonTextTheme(this)
   }
  }
}
