/*
 * FrameLayout that inflates image_view_branding_background_round into itself and exposes the
 * container and the image view. Only the container gets BrandingV2Util's background; the image is
 * left untinted.
 */
package com.fenrimex.android.ui.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.fenrimex.android.R
import com.fenrimex.android.utils.BrandingV2Util

class CustomImageViewBackgroundRound @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
  /**
   * Assigned once in init from the inflated layout.
   */
  val imageBackground: FrameLayout
  val imageView: AppCompatImageView

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.image_view_branding_background_round, this, true)
    imageBackground = view.findViewById(R.id.fl_imageview_container)
    imageView = view.findViewById(R.id.iv_imageView)
    BrandingV2Util.applyBackground(imageBackground)
  }
}
