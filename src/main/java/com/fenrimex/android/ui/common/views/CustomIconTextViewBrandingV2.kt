/*
 * Horizontal row that inflates view_icon_list_item_v2 into itself and exposes the text and icon
 * views read-only. The text comes from attribute index 0, falling back to R.string.empty_value,
 * and the icon from index 1, where null clears it. Unlike the non-V2 row, the icon is not tinted.
 */
package com.fenrimex.android.ui.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.fenrimex.android.R

class CustomIconTextViewBrandingV2 @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
  val textView: CustomTextView
    get() = txtView
  private lateinit var txtView: CustomTextView
  val imageView: AppCompatImageView
    get() = iconView
  private lateinit var iconView: AppCompatImageView

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.view_icon_list_item_v2, this, true)
    orientation = HORIZONTAL
    txtView = view.findViewById(R.id.tv_custom_branding)
    iconView = view.findViewById(R.id.iv_custom_branding)
    // Without attributes, the layout's own text and icon remain.
    attrs?.let{
      val typedArray = context.obtainStyledAttributes(it, R.styleable.CustomIconTextViewStyle_R2, 0, 0)
      val text = resources.getText(typedArray.getResourceId(0, R.string.empty_value))
      txtView.text = text
      iconView.setImageDrawable(typedArray.getDrawable(1))
      // Recycled only after both values are read.
      typedArray.recycle()
    }
  }
}
