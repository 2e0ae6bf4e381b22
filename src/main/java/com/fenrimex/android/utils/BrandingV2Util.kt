package com.fenrimex.android.utils

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.Window
import android.widget.ImageView

/**
 * Colours and styles of the company branding version 2. A missing or unparsable colour falls back
 * to the default branding's colour.
 */
object BrandingV2Util {

    private const val DEFAULT_PRIMARY = "#00B0B3"
    private const val DEFAULT_PRIMARY_TEXT = "#FFFFFF"

    private fun parse(color: String?, fallback: String): Int = try {
        Color.parseColor(if (color.isNullOrEmpty()) fallback else color)
    } catch (e: IllegalArgumentException) {
        Color.parseColor(fallback)
    }

    val primaryBackgroundColor: Int
        get() = parse(BrandingHolder.getBrandingV2().primaryButton?.backgroundColor, DEFAULT_PRIMARY)

    val primaryTextColor: Int
        get() = parse(BrandingHolder.getBrandingV2().primaryButton?.textColor, DEFAULT_PRIMARY_TEXT)

    val iconColor: Int
        get() = parse(BrandingHolder.getBrandingV2().iconColor, DEFAULT_PRIMARY)

    fun getPrimaryColor(): Int = primaryBackgroundColor

    fun isDarkColor(color: Int): Boolean = UiUtils.isDarkColor(color)

    fun getWindowStatusBarColor(window: Window): Int = window.statusBarColor

    /** Colours the status bar with the primary colour, with icons that stay readable on it. */
    fun applyStatusBarTheme(window: Window) {
        UiUtils.setWindowStatusBarColor(window, primaryBackgroundColor)
    }

    fun tintImage(imageView: ImageView) {
        imageView.setColorFilter(iconColor)
    }

    /** Gives the view a light shade of the accent colour. */
    fun applyBackground(view: View) {
        view.backgroundTintList = ColorStateList.valueOf(AccentColorDerivates.alpha10)
    }

    /** Shades the card header with the accent colour, alternating light shades by [index]. */
    fun styleCard(view: View, index: Int) {
        val shade = if (index % 2 == 0) AccentColorDerivates.alpha10 else AccentColorDerivates.alpha5
        view.backgroundTintList = ColorStateList.valueOf(shade)
    }
}
