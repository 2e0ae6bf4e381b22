/*
 * Binds one additional-information entry to an icon-and-label row. bind sets the icon, the title
 * text and a tap listener that hands the entry back to the adapter's callback.
 */
package app.provider.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RoundImageTextLinearBinding
import com.fenrimex.android.R
import com.fenrimex.android.network.models.response.provider.AdditionalInformation
import com.fenrimex.android.utils.UiUtils

class AdditionalInformationViewHolder(
    private val binding: RoundImageTextLinearBinding,
    callback: (AdditionalInformation) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private val onClick = callback

    /**
     * The click listener is replaced on every bind, so a recycled row reports the entry it shows
     * now, not an earlier one.
     */
    fun bind(obj: AdditionalInformation) {
        loadIcon(obj)
        binding.labelText.text = obj.title
        binding.contentLayout.setOnClickListener { onClick(obj) }
    }

    /**
     * Every branch builds the image URL from the slug in the same way and targets the same view;
     * only the drawable resource differs. The slug match ignores case, so "Dental_Provider" takes
     * the dental branch. Any slug that matches none of the three names gets the primary-care
     * drawable.
     */
    fun loadIcon(obj: AdditionalInformation) {
        if (obj.slug.equals("medical_provider", ignoreCase = true)) {
            UiUtils.loadImageWithCallback(
                binding.roundImage.context,
                "https://media.benefits-portal.example/public/serviceplatform/benefits/${obj.slug}.svg",
                R.drawable.ic_medical_benefits, binding.roundImage.imageView, null
            )
        } else if (obj.slug.equals("dental_provider", ignoreCase = true)) {
            UiUtils.loadImageWithCallback(
                binding.roundImage.context,
                "https://media.benefits-portal.example/public/serviceplatform/benefits/${obj.slug}.svg",
                R.drawable.ic_dental_benefits, binding.roundImage.imageView, null
            )
        } else if (obj.slug.equals("vision_provider", ignoreCase = true)) {
            UiUtils.loadImageWithCallback(
                binding.roundImage.context,
                "https://media.benefits-portal.example/public/serviceplatform/benefits/${obj.slug}.svg",
                R.drawable.ic_vision_benefits, binding.roundImage.imageView, null
            )
        } else {
            UiUtils.loadImageWithCallback(
                binding.roundImage.context,
                "https://media.benefits-portal.example/public/serviceplatform/benefits/${obj.slug}.svg",
                R.drawable.ic_primary_care_benefits, binding.roundImage.imageView, null
            )
        }
    }
}
