package wellbeing.ui

import R0.a_2
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageTextsBinding
import com.bumptech.glide.Glide
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.WellBeingCommonPlanVo
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setVisible
import l1.i_2
import p0.b_2
import app.throttle.ImageRequestListener

class WellBeingPlanViewHolder(
    val itemBinding: ImageTextsBinding,
    private val callback: (planVo: WellBeingCommonPlanVo) -> Unit
) : RecyclerView.ViewHolder(itemBinding.root) {

    // Tints the frame with the first non-zero swatch colour taken from the bitmap
    private fun applyPaletteColor(bitmap: Bitmap?) {
        // A null bitmap leaves the frame colour unchanged, as does a null palette below.
        bitmap ?: return
        b_2.b(bitmap).a { palette ->
            if (palette != null) {
                var color = palette.f()?.e() ?: 0
                if (color == 0) color = palette.k()?.e() ?: 0
                if (color == 0) color = palette.g()?.e() ?: 0
                (itemBinding.frame.background as GradientDrawable).setColor(color)
            }
        }
    }

    //region Binding & Interactions
    private val clickListener: View.OnClickListener = View.OnClickListener { view ->
        dispatchClick(view)
    }

    private fun dispatchClick(view: View?) {
        // The tag is set in bind() before the listener is attached, so it holds the plan bound to
        // this row.
        val data = view?.tag as WellBeingCommonPlanVo
        callback(data)
    }

    fun bind(wellBeingCommonPlanVo: WellBeingCommonPlanVo) {
        // Clips the icon to the frame background's outline.
        itemBinding.frame.clipToOutline = true
        // Image source priority is iconUrl, then vendorLogoUrl, then cardImage. Blank values fall
        // through.
        var imageUrl = wellBeingCommonPlanVo.iconUrl
        if (UiUtils.isEmptyText(imageUrl)) {
            imageUrl = wellBeingCommonPlanVo.vendorLogoUrl
        }
        if (UiUtils.isEmptyText(imageUrl)) {
            imageUrl = wellBeingCommonPlanVo.cardImage
        }

        if (UiUtils.isEmptyText(imageUrl)) {
            Glide
                .with(itemBinding.root.context)
                .load(R.drawable.ic_blank_picture_)
                .into(itemBinding.icon)
        } else {
            val pathIs = if (imageUrl.startsWith("http")) {
                imageUrl
            } else if (imageUrl.startsWith("//")) {
                "https:$imageUrl"
            } else "https://$imageUrl"
            // The suffix test is case-sensitive and runs on the full path, so "a.svg?v=1" takes
            // the bitmap branch.
            if (pathIs.endsWith(".svg")) {
                Glide.with(itemBinding.root.context)
                    .`as`(
                        PictureDrawable::class.java,
                    )
                    .Z(R.drawable.ic_blank_picture_)
                    .i(R.drawable.ic_blank_picture_)
                    .B0(object : ImageRequestListener<PictureDrawable>() {
                        override fun onResourceReady(
                            resource: PictureDrawable,
                            model: Any?,
                            target: i_2<PictureDrawable>?,
                            dataSource: a_2?,
                            isFirstResource: Boolean
                        ): Boolean {
                            val ret = super.onResourceReady(
                                resource,
                                model,
                                target,
                                dataSource,
                                isFirstResource
                            )
                            // Glide calls the listener before the target sets the drawable.
                            // Posting defers reading until the icon shows the new image.
                            itemBinding.icon.post {
                                applyPaletteColor(
                                    itemBinding.icon.drawable?.toBitmap(),
                                )
                            }

                            // Returning true here would stop Glide from putting the image into the
                            // view.
                            return ret
                        }

                    })
                    .load(Uri.parse(pathIs))
                    .into(itemBinding.icon)
            } else {
                Glide
                    .with(itemBinding.root.context)
                    .load(pathIs)
                    .Z(R.drawable.ic_blank_picture_)
                    .i(R.drawable.ic_blank_picture_)
                    .into(itemBinding.icon)
            }
        }

        setVisible(itemBinding.planName)

        itemBinding.planName.text = wellBeingCommonPlanVo.vendorName

        if (!UiUtils.isEmptyText(wellBeingCommonPlanVo.description) && wellBeingCommonPlanVo.type.equals("default")) {
            setVisible(itemBinding.subHeader)
            itemBinding.subHeader.text = wellBeingCommonPlanVo.description
        } else if (!UiUtils.isEmptyText(wellBeingCommonPlanVo.description)) {
            // Types other than "default" show the text taken from the parsed document instead of
            // the raw description.
            val document = bb.a_2.a(wellBeingCommonPlanVo.description.orEmpty())
            itemBinding.subHeader.apply {
                val descriptionText = document.w0().v0()
                setVisible(itemBinding.subHeader)
                itemBinding.subHeader.text = descriptionText
            }
        }

        // A null isPromoted is treated like false.
        if (wellBeingCommonPlanVo.isPromoted != null) {
            if (wellBeingCommonPlanVo.isPromoted == true) {
                setVisible(itemBinding.tvIsPromoted)
            } else {
                setGone(itemBinding.tvIsPromoted)
            }
        } else {
            setGone(itemBinding.tvIsPromoted)
        }

        itemBinding.root.tag = wellBeingCommonPlanVo
        itemBinding.root.setOnClickListener(clickListener)
    }
    //endregion
}
