/*
 * Binds one WellBeingCommonPlanVo into a RecyclerView row. It picks an icon URL, loads it with
 * Glide, shows the vendor name and promoted badge, and reports clicks through onPlanSelected. For
 * SVG URLs a Glide listener posts to the image view, turns the shown drawable into a Bitmap and
 * generates a Palette asynchronously; the first non-zero swatch colour then becomes the icon
 * container's background. Because rows are recycled, bind first resets the scale type and restores
 * the background captured at construction. The plan is stored in the row view's tag, and the
 * shared click listener reads it back from there.
 */
package app.wellbeing.ui2

import android.graphics.Bitmap
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView
import app.throttle.ImageRequestListener
import com.bumptech.glide.Glide
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.WellBeingCommonPlanVo
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setInvisible
import com.fenrimex.android.utils.setVisible
import android.widget.TextView
import com.bumptech.glide.request.target.Target
import androidx.palette.graphics.Palette
import com.bumptech.glide.load.DataSource

class WellBeingPlanViewHolder(val containerView: View, private val onPlanSelected: (WellBeingCommonPlanVo) -> Unit) :
    RecyclerView.ViewHolder(containerView) {
    private val iv_plan_icon: ImageView = containerView.findViewById(R.id.iv_plan_icon)
    private val tv_common_description: TextView = containerView.findViewById(R.id.tv_common_description)
    private val tv_common_title_in_mid: TextView = containerView.findViewById(R.id.tv_common_title_in_mid)
    private val tv_isPromoted: TextView = containerView.findViewById(R.id.tv_isPromoted)
    private val fl_plan_icon_container: View = containerView.findViewById(R.id.fl_plan_icon_container)
    /**
     * This is captured once at construction so that bind can restore it, because applyPaletteColor
     * replaces it with a solid colour.
     */
    private val defaultContainerBackground = fl_plan_icon_container.background

    fun bind(wellBeingCommonPlanVo: WellBeingCommonPlanVo) {
        iv_plan_icon.scaleType = ImageView.ScaleType.CENTER_CROP
        fl_plan_icon_container.background = defaultContainerBackground
        // URLs are tried in order: iconUrl, then vendorLogoUrl, then cardImage. Each later one is
        // used only when the previous one is empty according to UiUtils.isEmptyText.
        var imageUrl = wellBeingCommonPlanVo.iconUrl
        if (UiUtils.isEmptyText(imageUrl)) {
            imageUrl = wellBeingCommonPlanVo.vendorLogoUrl
        }
        if (UiUtils.isEmptyText(imageUrl)) {
            imageUrl = wellBeingCommonPlanVo.cardImage
        }
        if (!UiUtils.isEmptyText(imageUrl)) {
            if (!imageUrl.startsWith("http")) {
                if (imageUrl.startsWith("//")) {
                    imageUrl = "https:$imageUrl"
                } else {
                    imageUrl = "https://$imageUrl"
                }
            }
            // SVG URLs are requested as PictureDrawable from a parsed Uri. Only this branch
            // attaches the listener that drives the palette background.
            if (imageUrl.endsWith(".svg")) {
                iv_plan_icon.scaleType = ImageView.ScaleType.FIT_XY
                Glide.with(containerView.context).`as`(PictureDrawable::class.java).placeholder(R.drawable.placeholder_home_cards_black)
                    .error(R.drawable.placeholder_home_cards_black)
                    .listener(object : ImageRequestListener<PictureDrawable>() {
                        override fun onResourceReady(
                            resource: PictureDrawable,
                            model: Any,
                            target: Target<PictureDrawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The superclass's return value is passed back unchanged, so the
                            // palette step does not alter how Glide treats the result.
                            val res = super.onResourceReady(resource, model, target, dataSource, isFirstResource)
                            // The palette is generated once the image view has laid out the drawable
                            iv_plan_icon?.post {
                                iv_plan_icon?.drawable?.let { drawable ->
                                    applyBitmap(this@WellBeingPlanViewHolder, drawable.toBitmap())
                                } ?: run {
                                    applyBitmap(this@WellBeingPlanViewHolder, null)
                                }
                            }
                            return res
                        }
                    })
                    .load(Uri.parse(imageUrl)).into(iv_plan_icon)
            } else {
                // Non-SVG images load by URL string without a listener, so the container keeps its
                // default background.
                iv_plan_icon.scaleType = ImageView.ScaleType.FIT_XY
                Glide.with(containerView.context).load(imageUrl).placeholder(R.drawable.placeholder_home_cards_black)
                    .error(R.drawable.placeholder_home_cards_black)
                    .into(iv_plan_icon)
            }
        } else {
            iv_plan_icon.scaleType = ImageView.ScaleType.FIT_XY
            // With no usable URL, the placeholder drawable itself is loaded.
            Glide.with(containerView.context).load(R.drawable.placeholder_home_cards_black).into(iv_plan_icon)
        }

        // hide views which are not required
        tv_common_description.setInvisible()
        tv_common_description.setInvisible()
        // plan details
        tv_common_title_in_mid.setVisible()
        tv_common_title_in_mid.text = wellBeingCommonPlanVo.vendorName

        // show promoted text based on isPromoted value
        val isPromoted = wellBeingCommonPlanVo.isPromoted
        // A null isPromoted counts as not promoted, so the badge is gone for both null and false.
        isPromoted?.let {
            if (isPromoted) {
                tv_isPromoted.setVisible()
            } else {
                tv_isPromoted.setGone()
            }
        } ?: run {
            tv_isPromoted.setGone()
        }
        // The tag is reset on every bind so that a recycled row reports its current plan to
        // clickListener.
        containerView.tag = wellBeingCommonPlanVo
        containerView.setOnClickListener(clickListener)
    }

    private val clickListener: View.OnClickListener = View.OnClickListener { view ->
        val testPlanVo = view?.tag as WellBeingCommonPlanVo
        onPlanSelected.invoke(testPlanVo)
    }

    companion object {
        /**
         * This just forwards the bitmap to generatePalette on the given holder.
         */
        private fun applyBitmap(plan: WellBeingPlanViewHolder, resource: Bitmap?) {
            plan.generatePalette(resource)
        }

        // Uses the first available swatch color, or 0 when none is found
        private fun applyPaletteColor(plan: WellBeingPlanViewHolder, p: Palette?) {
            if (p != null) {
                // A swatch whose rgb is 0 is treated as absent. For example, with no vibrant
                // swatch and a dominant rgb of 0xFF336699, that dominant colour is used. If all
                // three swatches are absent, the colour stays 0, which is fully transparent.
                var color: Int = p.vibrantSwatch?.rgb ?: 0
                if (color == 0) {
                    color = p.dominantSwatch?.rgb ?: 0
                }
                if (color == 0) {
                    color = p.mutedSwatch?.rgb ?: 0
                }
                // This line is reached only for a non-null palette, so a null palette leaves the
                // background as it was.
                plan.fl_plan_icon_container.setBackgroundColor(color)
            }
        }
    }

    private fun generatePalette(bitmap: Bitmap?) {
        // A null bitmap is skipped. Palette.generate with a listener works asynchronously and
        // calls applyPaletteColor when it finishes.
        bitmap?.let { b ->
            Palette.from(b).generate { p -> applyPaletteColor(this@WellBeingPlanViewHolder, p) }
        }
    }
}
