package filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenrimex.android.R

/**
 * Rows of the drug filter screen, one per filter level (0 name, 1 form, 2 dosage, 3 quantity),
 * each showing the value picked so far. A tap reports the row's value and its level.
 */
class FilterAdapter(
    private val values: ArrayList<String?>,
    private val onLevelClick: (label: String, level: Int) -> Unit
) : RecyclerView.Adapter<FilterAdapter.ValueViewHolder>() {

    fun submitList(list: List<String?>) {
        if (list !== values) {
            values.clear()
            values.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ValueViewHolder =
        ValueViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_drug_filter_value, parent, false))

    override fun onBindViewHolder(holder: ValueViewHolder, position: Int) {
        holder.bind(values[position])
    }

    override fun getItemCount(): Int = values.size

    inner class ValueViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val value: TextView = view.findViewById(R.id.tv_filter_value)

        init {
            itemView.setOnClickListener {
                val level = bindingAdapterPosition
                if (level != RecyclerView.NO_POSITION) onLevelClick(values[level] ?: "", level)
            }
        }

        fun bind(label: String?) {
            value.text = label ?: ""
        }
    }
}
