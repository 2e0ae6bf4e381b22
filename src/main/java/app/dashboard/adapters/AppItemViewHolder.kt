/*
 * Binds one AppItem into an image-and-text row: a non-blank image URL is loaded with Glide over a
 * header placeholder, otherwise the reference id selects a bundled plan icon. Clicks on the
 * content area hand the bound item to the callback passed in by the owning adapter.
 */
package app.dashboard.adapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BackgroundImageTextLinearBinding
import com.bumptech.glide.Glide
import com.fenrimex.android.R
import com.fenrimex.android.global.BenefitResources
import com.fenrimex.android.ui.dashboard.v3.models.AppItem
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setTextOrHide

class AppItemViewHolder(
    private val binding: BackgroundImageTextLinearBinding,
    private val callback: (item: AppItem?) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(app: AppItem) {
        val image = app.image?.takeUnless { UiUtils.isEmptyText(it) }
        val isImageSet = if (image == null) {
            false
        } else {
            Glide.with(binding.backgroundImage.imageView.context)
                .load(image)
                .placeholder(R.drawable.page_header_large)
                .into(binding.backgroundImage.imageView)
            true
        }
        // Only reached without a usable URL; referenceId must parse as a Long, and a null
        // referenceId leaves the image view untouched.
        if (!isImageSet) {
            app.referenceId?.let { referenceId ->
                binding.backgroundImage.imageView.setImageResource(
                    BenefitResources.getPlanIcon(
                        referenceId
                            .toLong()
                    )
                )
            }
        }
        binding.titleText.text = app.label
        setTextOrHide(
            null,
            binding.subtitleText
        )
        binding.contentLayout.setOnClickListener {
            callback(app)
        }
    }

}
