/*
 * Binds one wellbeing plan card: it picks an image URL, loads it with Glide, fills in the vendor
 * name, description and promoted footnote, and makes the whole card clickable. The plan object is
 * stored as the root view's tag so that the click listener can hand it back to callback. For SVG
 * images, a Glide listener posts a palette step that tints the card frame from the loaded
 * drawable. Other image formats do not change the frame colour here.
 */
package wellbeing.ui

import com.bumptech.glide.load.DataSource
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
import com.bumptech.glide.request.target.Target
import androidx.palette.graphics.Palette
import app.throttle.ImageRequestListener
import org.jsoup.Jsoup

class WellBeingPlanViewHolder(
    val itemBinding: ImageTextsBinding,
    private val callback: (planVo: WellBeingCommonPlanVo) -> Unit
) : RecyclerView.ViewHolder(itemBinding.root) {

    // Tints the frame with the first non-zero swatch colour taken from the bitmap
    private fun applyPaletteColor(bitmap: Bitmap?) {
        bitmap ?: return
        // Palette.generate works asynchronously and calls back with the swatches; the frame
        // background must be a GradientDrawable, or the cast fails.
        Palette.from(bitmap).generate { palette ->
            if (palette != null) {
                // Falls back from the vibrant swatch to the dominant one, then to the muted one;
                // if none exists, the colour stays 0, which is fully transparent.
                var color = palette.vibrantSwatch?.rgb ?: 0
                if (color == 0) color = palette.dominantSwatch?.rgb ?: 0
                if (color == 0) color = palette.mutedSwatch?.rgb ?: 0
                (itemBinding.frame.background as GradientDrawable).setColor(color)
            }
        }
    }

    //region Binding & Interactions
    private val clickListener: View.OnClickListener = View.OnClickListener { view ->
        dispatchClick(view)
    }

    private fun dispatchClick(view: View?) {
        // Reads the plan that bind stored on the root view.
        val data = view?.tag as WellBeingCommonPlanVo
        callback(data)
    }

    fun bind(wellBeingCommonPlanVo: WellBeingCommonPlanVo) {
        itemBinding.frame.clipToOutline = true
        // The image source is chosen in order: iconUrl, then vendorLogoUrl, then cardImage. If all
        // three are empty, the local blank picture is shown instead.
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
            // Only this branch attaches a listener, so palette tinting happens for URLs ending in
            // ".svg" only.
            if (pathIs.endsWith(".svg")) {
                Glide.with(itemBinding.root.context)
                    .`as`(
                        PictureDrawable::class.java,
                    )
                    .placeholder(R.drawable.ic_blank_picture_)
                    .error(R.drawable.ic_blank_picture_)
                    .listener(object : ImageRequestListener<PictureDrawable>() {
                        override fun onResourceReady(
                            resource: PictureDrawable,
                            model: Any,
                            target: Target<PictureDrawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The base listener's result is returned unchanged, so the base
                            // listener decides whether Glide still sets the drawable on the
                            // target.
                            val ret = super.onResourceReady(
                                resource,
                                model,
                                target,
                                dataSource,
                                isFirstResource
                            )
                            // Posted, so the palette reads whatever drawable the icon holds after
                            // this callback returns rather than using resource directly.
                            itemBinding.icon.post {
                                applyPaletteColor(
                                    itemBinding.icon.drawable?.toBitmap(),
                                )
                            }

                            return ret
                        }

                    })
                    .load(Uri.parse(pathIs))
                    .into(itemBinding.icon)
            } else {
                Glide
                    .with(itemBinding.root.context)
                    .load(pathIs)
                    .placeholder(R.drawable.ic_blank_picture_)
                    .error(R.drawable.ic_blank_picture_)
                    .into(itemBinding.icon)
            }
        }

        setVisible(itemBinding.label)

        itemBinding.label.text = wellBeingCommonPlanVo.vendorName

        // Descriptions of type "default" are shown as they are. Other types are parsed as HTML and
        // reduced to their body text, so "<p>Yoga <b>daily</b></p>" shows as "Yoga daily". An
        // empty description hides the subtitle.
        if (!UiUtils.isEmptyText(wellBeingCommonPlanVo.description) && wellBeingCommonPlanVo.type.equals("default")) {
            setVisible(itemBinding.subtitle)
            itemBinding.subtitle.text = wellBeingCommonPlanVo.description
        } else if (!UiUtils.isEmptyText(wellBeingCommonPlanVo.description)) {
            val document = Jsoup.parse(wellBeingCommonPlanVo.description.orEmpty())
            itemBinding.subtitle.apply {
                val descriptionText = document.body().text()
                setVisible(itemBinding.subtitle)
                itemBinding.subtitle.text = descriptionText
            }
        } else {
            setGone(itemBinding.subtitle)
        }

        // The footnote shows only when isPromoted is true; false and null both hide it.
        if (wellBeingCommonPlanVo.isPromoted != null) {
            if (wellBeingCommonPlanVo.isPromoted == true) {
                setVisible(itemBinding.footnote)
            } else {
                setGone(itemBinding.footnote)
            }
        } else {
            setGone(itemBinding.footnote)
        }

        // Must be set for dispatchClick, which casts this tag back to the plan when the card is
        // tapped.
        itemBinding.root.tag = wellBeingCommonPlanVo
        itemBinding.root.setOnClickListener(clickListener)
    }
    //endregion
}
