/*
 * Shows the caller's list of drug names, one row each, and updateItems refills that same list in
 * place before redrawing every row. Each holder sets its click listener once and looks the name up
 * by its current position, so taps stay correct after the list is replaced.
 */
package ralranor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenrimex.android.R

/**
 * Drug-name suggestions of the discount Rx search; a tap reports the name and its position.
 */
class DrugSearchAdapter(
    private val drugs: ArrayList<String>,
    private val onDrugClick: (drug: String, position: Int) -> Unit
) : RecyclerView.Adapter<DrugSearchAdapter.DrugViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrugViewHolder =
        DrugViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_drug_search, parent, false))

    override fun onBindViewHolder(holder: DrugViewHolder, position: Int) {
        holder.bind(drugs[position])
    }

    override fun getItemCount(): Int = drugs.size

    /**
     * Clears and refills the list given to the constructor, so the caller's ArrayList changes too.
     */
    fun updateItems(items: List<String>) {
        drugs.clear()
        drugs.addAll(items)
        notifyDataSetChanged()
    }

    inner class DrugViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name: TextView = view.findViewById(R.id.tv_drug_name)

        init {
            itemView.setOnClickListener {
                val position = bindingAdapterPosition
                // NO_POSITION comes while the row is being removed or rebound, and such a tap is
                // ignored.
                if (position != RecyclerView.NO_POSITION) onDrugClick(drugs[position], position)
            }
        }

        fun bind(drug: String) {
            name.text = drug
        }
    }
}
