/*
 * Shows additional-information entries as icon-and-label rows and sends row taps to the
 * constructor callback. The adapter owns the list. Every holder gets the same callback and
 * receives its entry in bind, so a tap reports the entry that row last showed.
 */
package app.provider.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RoundImageTextLinearBinding
import com.fenrimex.android.network.models.response.provider.AdditionalInformation

class AdditionalInformationAdapter(callback: (AdditionalInformation) -> Unit) :
    RecyclerView.Adapter<AdditionalInformationViewHolder>() {

    private val onItemClick = callback
    private val items = mutableListOf<AdditionalInformation>()


    override fun onBindViewHolder(holder: AdditionalInformationViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdditionalInformationViewHolder {
        val binding = RoundImageTextLinearBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AdditionalInformationViewHolder(binding, onItemClick)
    }

    /**
     * An empty list keeps the rows already shown, but the full refresh still runs.
     */
    fun setItems(list: List<AdditionalInformation>){
        if (!list.isNullOrEmpty()) {
            items.clear()
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
