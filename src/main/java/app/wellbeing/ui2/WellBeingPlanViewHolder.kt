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
import kotlinx.android.synthetic.main.item_well_being_plan.view.*
import l1.i_2
import p0.b_2
import R0.a_2

class WellBeingPlanViewHolder(val containerView: View, private val onPlanSelected: (WellBeingCommonPlanVo) -> Unit) :
    RecyclerView.ViewHolder(containerView) {

    fun bind(wellBeingCommonPlanVo: WellBeingCommonPlanVo) {
        containerView.iv_plan_icon.scaleType = ImageView.ScaleType.CENTER_CROP
        // Falls back from icon to vendor logo to card image, taking the first non-empty one.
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
            // SVG URLs take a separate load path with a listener typed on PictureDrawable, which
            // drives the container colour.
            if (imageUrl.endsWith(".svg")) {
                containerView.iv_plan_icon.scaleType = ImageView.ScaleType.FIT_XY
                Glide.t(containerView.context).c(PictureDrawable::class.java).Z(R.drawable.placeholder_home_cards_black)
                    .i(R.drawable.placeholder_home_cards_black)
                    .B0(object : ImageRequestListener<PictureDrawable>() {
                        override fun onResourceReady(
                            resource: PictureDrawable?,
                            model: Any?,
                            target: i_2<PictureDrawable>?,
                            dataSource: a_2?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The parent's result is returned unchanged; only the posted colour
                            // step is added.
                            val res = super.onResourceReady(resource, model, target, dataSource, isFirstResource)
                            // The palette is generated once the image view has laid out the drawable
                            containerView.iv_plan_icon?.post {
                                containerView.iv_plan_icon?.drawable?.let { drawable ->
                                    applyBitmap(this@WellBeingPlanViewHolder, drawable.toBitmap())
                                } ?: run {
                                    // With no drawable, null is passed and the background is left
                                    // as it was.
                                    applyBitmap(this@WellBeingPlanViewHolder, null)
                                }
                            }
                            return res
                        }
                    })
                    .D0(Uri.parse(imageUrl)).z0(containerView.iv_plan_icon)
            } else {
                containerView.iv_plan_icon.scaleType = ImageView.ScaleType.FIT_XY
                Glide.t(containerView.context).v(imageUrl).Z(R.drawable.placeholder_home_cards_black)
                    .i(R.drawable.placeholder_home_cards_black)
                    .z0(containerView.iv_plan_icon)
            }
        } else {
            // With no usable URL at all, only the placeholder is shown.
            containerView.iv_plan_icon.scaleType = ImageView.ScaleType.FIT_XY
            Glide.t(containerView.context).u(R.drawable.placeholder_home_cards_black).z0(containerView.iv_plan_icon)
        }

        // hide views which are not required
        containerView.tv_common_description.setInvisible()
        containerView.tv_common_description.setInvisible()
        // plan details
        containerView.tv_common_title_in_mid.setVisible()
        containerView.tv_common_title_in_mid.text = wellBeingCommonPlanVo.vendorName

        // show promoted text based on isPromoted value
        val isPromoted = wellBeingCommonPlanVo.isPromoted
        // A null flag is treated the same as false.
        isPromoted?.let {
            if (isPromoted) {
                containerView.tv_isPromoted.setVisible()
            } else {
                containerView.tv_isPromoted.setGone()
            }
        } ?: run {
            containerView.tv_isPromoted.setGone()
        }
        // The plan is kept on the tag so the shared click listener reads the plan bound now, not
        // one captured earlier.
        containerView.tag = wellBeingCommonPlanVo
        containerView.setOnClickListener(clickListener)
    }

    /**
     * Created once per holder and reused across every bind.
     */
    private val clickListener: View.OnClickListener = View.OnClickListener { view ->
        val testPlanVo = view?.tag as WellBeingCommonPlanVo
        onPlanSelected.invoke(testPlanVo)
    }

    companion object {
        private fun applyBitmap(plan: WellBeingPlanViewHolder, resource: Bitmap?) {
            plan.generatePalette(resource)
        }

        // Uses the first available swatch color, or 0 when none is found
        private fun applyPaletteColor(plan: WellBeingPlanViewHolder, p: b_2?) {
            // Three lookups are tried in order, stopping at the first nonzero result. If all miss,
            // 0 (fully transparent) is set. A null argument changes nothing.
            if (p != null) {
                var color: Int = p.f()?.e() ?: 0
                if (color == 0) {
                    color = p.k()?.e() ?: 0
                }
                if (color == 0) {
                    color = p.g()?.e() ?: 0
                }
                plan.containerView.fl_plan_icon_container.setBackgroundColor(color)
            }
        }
    }

    /**
     * A null bitmap skips colouring entirely.
     */
    private fun generatePalette(bitmap: Bitmap?) {
        bitmap?.let { b ->
            b_2.b(b).a { p -> applyPaletteColor(this@WellBeingPlanViewHolder, p) }
        }
    }
}
