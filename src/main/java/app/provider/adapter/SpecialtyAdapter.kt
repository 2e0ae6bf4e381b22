/*
 * Shows specialties as icon-and-label rows and passes a tapped specialty to the constructor
 * callback, which every holder receives in onCreateViewHolder.
 */
package app.provider.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RoundImageTextLinearBinding
import com.fenrimex.android.network.models.response.provider.Specialty

class SpecialtyAdapter(callback: (Specialty) -> Unit) : RecyclerView.Adapter<SpecialtyItemViewHolder>(){

    private val onClick = callback
    private val items = mutableListOf<Specialty>()

    override fun onBindViewHolder(holder: SpecialtyItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpecialtyItemViewHolder {
        val binding = RoundImageTextLinearBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SpecialtyItemViewHolder(binding, onClick)
    }

    /**
     * An empty list keeps the rows already shown but still triggers a full refresh; a non-empty
     * list replaces all of them.
     */
    fun setItems(list: List<Specialty>){
        if(!list.isNullOrEmpty()) {
            items.clear()
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
