/*
 * Binds one ForYouApp into a tinted card whose width depends on how many cards the list holds. The
 * background drawable is tinted from the app's colour string, and the icon comes from a remote
 * carrier logo or, failing that, a bundled logo chosen by the app id. Clicking the card passes the
 * app to the callback.
 */
package app.dashboard.adapters

import android.graphics.Color
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageTextRelativeInflatedBinding
import com.fenrimex.android.R
import com.fenrimex.android.ui.dashboard.v3.models.ForYouApp
import com.fenrimex.android.utils.DocumentUtils
import com.fenrimex.android.utils.UiUtils

class ForYouViewHolder(
    private val binding: ImageTextRelativeInflatedBinding,
    private val callback: (item: ForYouApp) -> Unit) : RecyclerView.ViewHolder(binding.root) {

    fun bind(app: ForYouApp, size: Int) {
        // One card fills the row, two split the screen width after a 40-unit margin, and three or
        // more get a fixed 160-unit width. If scaleDensity returns 110 for 40F, a 1080px-wide
        // screen gives each of two cards (1080 - 110) / 2 = 485px.
        when (size) {
            1 -> {
                val params = binding.rootLayout.layoutParams
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                binding.rootLayout.layoutParams = params
            }

            2 -> {
                val params = binding.rootLayout.layoutParams
                val extraMargin = UiUtils.scaleDensity(binding.root.resources, 40F).toInt()
                val screenWidth = binding.root.resources.displayMetrics.widthPixels
                params.width = (screenWidth - extraMargin) / 2
                binding.rootLayout.layoutParams = params
            }

            else -> {
                val params = binding.rootLayout.layoutParams
                params.width = UiUtils.scaleDensity(binding.root.resources, 160F).toInt()
                binding.rootLayout.layoutParams = params
            }
        }

        val unwrappedDrawable = binding.rootLayout.background
        val wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable)
        // mutate gives this view its own drawable state, so the tint does not spread to other
        // views sharing the same background resource.
        val mutableDrawable = wrappedDrawable.mutate()

        // Fall back to the default tint color when appColor is empty
        val colorString = if (UiUtils.isEmptyText(app.appColor)) {
            UiUtils.getAppString(R.color.default_tint_color)
        } else {
            app.appColor
        }

        // Try to apply the color safely
        try {
            val color = Color.parseColor(colorString)
            DrawableCompat.setTint(mutableDrawable, color)

        } catch (e: Exception) {
            // An unparsable color leaves the background untinted
        }
        val logo: String? = app.carrierLogo?.let { if (UiUtils.isEmptyText(it)) null else it }
        var isLogoLoaded = false
        if (logo != null) {
            DocumentUtils.loadImageUrl(binding.root.context, logo, 0, binding.iconImage)
            isLogoLoaded = true
        }
        val id = app.id
        // A null id with no logo leaves the icon as it was.
        if (!isLogoLoaded && id != null) {
            val appLogo = getLogoResId(id)
            DocumentUtils.loadImageResource(
                binding.root.context, appLogo, 0, binding.iconImage
            )
        }
        binding.labelText.text = app.carrierDescription
        binding.rootLayout.setOnClickListener { callback(app) }
    }


    /**
     * Unknown ids fall back to the default health icon.
     */
    @DrawableRes
    fun getLogoResId(id: String): Int = when (id) {
        "urgentMedical" -> R.drawable.urgent_medical_logo
        "pelroTo" -> R.drawable.virtual_care_logo
        "rightwayRx" -> R.drawable.rightway_logo
        else -> R.drawable.ic_default_health
    }
}
