package com.fenrimex.android.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout

/**
 * Colours and styles of the company branding (version 1). A missing or unparsable colour falls
 * back to the default branding's colour.
 */
object BrandingUtil {

    private const val DEFAULT_THEME = "#00B0B3"
    private const val DEFAULT_OVERLAY_TEXT = "#FFFFFF"
    private const val DEFAULT_FAB = "#2A3950"

    private fun parse(color: String?, fallback: Int): Int = try {
        if (color.isNullOrEmpty()) fallback else Color.parseColor(color)
    } catch (e: IllegalArgumentException) {
        fallback
    }

    fun getThemeColor(): Int = parse(BrandingHolder.getBranding().themeColor, Color.parseColor(DEFAULT_THEME))

    fun getThemeOverlayTextColor(): Int =
        parse(BrandingHolder.getBranding().themeOverlayTextColor, Color.parseColor(DEFAULT_OVERLAY_TEXT))

    fun getIconColor(): Int = parse(BrandingHolder.getBranding().iconColor, Color.parseColor(DEFAULT_THEME))

    fun getFabColor(): Int = parse(BrandingHolder.getBranding().floatingActionButtonColor, Color.parseColor(DEFAULT_FAB))

    fun getLogoBackgroundColor(context: Context, defaultColor: Int): Int =
        parse(BrandingHolder.getBranding().logo?.backgroundColor, defaultColor)

    fun getLogoTitleColor(context: Context, defaultColor: Int): Int =
        parse(BrandingHolder.getBranding().logo?.titleColor, defaultColor)

    fun getLogoTitleColorFallback(context: Context, defaultColor: Int): Int = getLogoTitleColor(context, defaultColor)

    /** Loads the company logo, or shows [placeholder] when the branding has none. */
    fun loadCompanyLogo(imageView: ImageView, placeholder: Int) {
        val url = BrandingHolder.getBranding().logo?.companyLogo
        if (url.isNullOrEmpty()) {
            imageView.setImageResource(placeholder)
        } else {
            Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView)
        }
    }

    /** Calls [load] with the company logo url, or [fallback] when the branding has none. */
    fun openUrlOrDefault(load: (String) -> Unit, fallback: () -> Unit) {
        val url = BrandingHolder.getBranding().logo?.companyLogo
        if (url.isNullOrEmpty()) fallback() else load(url)
    }

    fun setTextColorBasedOnTheme(textView: TextView) {
        textView.setTextColor(getThemeColor())
    }

    fun applyTextLinkColor(textView: TextView) {
        val color = parse(BrandingHolder.getBranding().themeTextLinkColor, getThemeColor())
        textView.setTextColor(color)
        textView.setLinkTextColor(color)
    }

    fun applyDashboardIconTint(imageView: ImageView) {
        imageView.setColorFilter(getIconColor())
    }

    fun styleDefaultButton(button: Button) {
        styleFilledButton(5, button)
    }

    /** Fills the button with the theme colour, corners of [radius] dp. */
    fun styleFilledButton(radius: Int, button: Button) {
        val background = GradientDrawable()
        background.cornerRadius = UiUtils.dpToPx(radius).toFloat()
        background.setColor(getThemeColor())
        button.background = background
        button.setTextColor(getThemeOverlayTextColor())
    }

    /** Outlines the button in the theme colour, corners of [radius] dp. */
    fun styleOutlineButton(radius: Int, button: Button) {
        val background = GradientDrawable()
        background.cornerRadius = UiUtils.dpToPx(radius).toFloat()
        background.setColor(Color.TRANSPARENT)
        background.setStroke(UiUtils.dpToPx(1), getThemeColor())
        button.background = background
        button.setTextColor(getThemeColor())
    }

    /** A secondary button: a light tint of the theme colour, text in the theme colour. */
    fun styleSecondaryButton(radius: Int, button: Button) {
        val background = GradientDrawable()
        background.cornerRadius = UiUtils.dpToPx(radius).toFloat()
        background.setColor(ColorUtils.setAlphaComponent(getThemeColor(), 0x26))
        button.background = background
        button.setTextColor(getThemeColor())
    }

    /** A text-only button: its text in the theme colour. */
    fun applyButtonTextTheme(button: Button) {
        button.setTextColor(getThemeColor())
    }

    /** A tag: theme-coloured text on a light tint of the theme colour, rounded. */
    fun applyTagTheme(textView: TextView) {
        val background = GradientDrawable()
        background.cornerRadius = UiUtils.dpToPx(4).toFloat()
        background.setColor(ColorUtils.setAlphaComponent(getThemeColor(), 0x26))
        textView.background = background
        textView.setTextColor(getThemeColor())
    }

    fun styleTabLayout(tabLayout: TabLayout) {
        tabLayout.setSelectedTabIndicatorColor(getThemeColor())
        tabLayout.tabIconTint = ColorStateList.valueOf(getThemeColor())
    }
}
