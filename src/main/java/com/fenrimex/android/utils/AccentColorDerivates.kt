/*
 * Resolves the branding accent colour once, when the object is first accessed, and precomputes
 * translucent variants of it that callers read as plain colour ints. The colour string comes from
 * the branding config when that is set and non-empty, otherwise from the app's accent colour
 * resource, and an unparsable config value falls back to that resource. Properties initialise top
 * to bottom, so TAG and accentColor must stay above everything that uses them.
 */
package com.fenrimex.android.utils

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.fenrimex.android.R

// Colours derived from the branding accent colour with fixed alpha values (0-255).
internal object AccentColorDerivates {

    private val TAG = AccentColorDerivates::class.java.simpleName

    private val accentColor = parseAccentColor()
    /**
     * Each alpha is a fraction of 255 cut down by toInt(), which truncates: 127.5 becomes 127,
     * 63.75 becomes 63 and 12.75 becomes 12.
     */
    private val alpha50 = ColorUtils.setAlphaComponent(accentColor, 127.5.toInt())
    private val alpha40 = ColorUtils.setAlphaComponent(accentColor, 102.0.toInt())
    val alpha25 = ColorUtils.setAlphaComponent(accentColor, 63.75.toInt())
    val alpha10 = ColorUtils.setAlphaComponent(accentColor, 25.5.toInt())
    val alpha5 = ColorUtils.setAlphaComponent(accentColor, 12.75.toInt())
    val alpha25Alt = ColorUtils.setAlphaComponent(accentColor, 63.75.toInt())
    val alpha20 = ColorUtils.setAlphaComponent(accentColor, 51.0.toInt())
    val alpha15 = ColorUtils.setAlphaComponent(accentColor, 38.25.toInt())
    val alpha10Alt = ColorUtils.setAlphaComponent(accentColor, 25.5.toInt())
    val alpha5Alt = ColorUtils.setAlphaComponent(accentColor, 12.75.toInt())
    /**
     * setAlphaComponent replaces the alpha rather than scaling it, so this is the accent RGB with
     * alpha 3 (3.82 truncated), not a fraction of alpha5's alpha.
     */
    val faintAlpha = ColorUtils.setAlphaComponent(alpha5, 3.8249999999999997.toInt())
    val alpha0 = ColorUtils.setAlphaComponent(accentColor, 0.0.toInt())
    private val textColor = parseTextColor()

    private fun parseAccentColor(): Int {

        val brand2 = BrandingHolder.getBrandingV22()

        val accentColorS = if (brand2.accentColorConfig ==
            null || UiUtils.isEmptyText(
                    brand2.accentColorConfig?.accentColor,
            )
        ) {
            UiUtils.getAppString(R.color.accent_color)
        } else {
            brand2.accentColorConfig?.accentColor
        }

        val result = try {
            Color.parseColor(accentColorS)
        } catch (iae: IllegalArgumentException) {
            LogUtils.reportError(TAG, iae.message, iae, true)
            // If the resource string also fails to parse, this second exception is not caught and
            // escapes object initialisation.
            Color.parseColor(UiUtils.getAppString(R.color.accent_color))
        }

        return result
    }

    private fun parseTextColor(): Int {

        val brand2 = BrandingHolder.getBrandingV22()
        val textColorS = if (brand2.accentColorConfig == null || UiUtils.isEmptyText(brand2.accentColorConfig?.textColor)) {
            UiUtils.getAppString(R.color.accent_text_color)
        } else {
            brand2.accentColorConfig?.textColor
        }

        val result = try {
            Color.parseColor(textColorS)
        } catch (iae: IllegalArgumentException) {
            LogUtils.reportError(TAG, iae.message, iae, true)
            Color.parseColor(UiUtils.getAppString(R.color.accent_text_color))
        }

        return result
    }

    /**
     * Read-only public view of the resolved accent colour.
     */
    val accentColor2: Int
        get() = accentColor

    /** Ends of the accent backdrop gradient: a light tint at the top fading to clear at the bottom. */
    fun gradientTopColor(): Int = alpha25

    fun gradientBottomColor(): Int = alpha0

    fun getTag(): String = TAG
}
