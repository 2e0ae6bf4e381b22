/*
 * Binds one specialty to a row: it picks a built-in icon from keywords in the specialty's name,
 * sets the label and wires a tap to the callback.
 */
package app.provider.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RoundImageTextLinearBinding
import com.fenrimex.android.R
import com.fenrimex.android.network.models.response.provider.Specialty

class SpecialtyItemViewHolder(private val binding: RoundImageTextLinearBinding, callback: (Specialty) -> Unit)
    : RecyclerView.ViewHolder(binding.root){

    private val onClick = callback

    /**
     * The checks run in order and the first case-insensitive match wins. "Pediatric Dentist" gets
     * the dental icon, but "Urgent Care Dentist" gets the medical one. A null name or no match
     * falls through to the primary-care icon.
     */
    fun bind(specialty: Specialty){
        if (specialty.name?.contains("Urgent Care", ignoreCase = true) == true) {
            binding.roundImage.imageView.setImageResource(R.drawable.ic_medical_benefits)
        } else if (specialty.name?.contains("Primary Care", ignoreCase = true) == true) {
            binding.roundImage.imageView.setImageResource(R.drawable.ic_primary_care_benefits)
        } else if (specialty.name?.contains("Behavioral Health", ignoreCase = true) == true || specialty.name?.contains("Psychiatry", ignoreCase = true) == true) {
            binding.roundImage.imageView.setImageResource(R.drawable.ic_behavioral_care_benefits)
        } else if (specialty.name?.contains("Dermatologist", ignoreCase = true) == true) {
            binding.roundImage.imageView.setImageResource(R.drawable.ic_duo_derm_benefit)
        } else if (specialty.name?.contains("Dentist", ignoreCase = true) == true) {
            binding.roundImage.imageView.setImageResource(R.drawable.ic_dental_benefits)
        } else if (specialty.name?.contains("Vision Care", ignoreCase = true) == true) {
            binding.roundImage.imageView.setImageResource(R.drawable.ic_vision_benefits)
        } else {
            binding.roundImage.imageView.setImageResource(R.drawable.ic_primary_care_benefits)
        }
        binding.labelText.text = specialty.name
        // The listener is set again on every bind, so a recycled row reports the specialty it
        // shows now.
        binding.contentLayout.setOnClickListener {
            onClick.invoke(specialty)
        }
    }
}
