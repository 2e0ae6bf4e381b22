/*
 * Binds each label to the platform's single-choice row. Which row is checked comes only from
 * selectedPosition, so setting it, from outside or by a tap, redraws every row and checks at most
 * one of them.
 */
package providerlist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Single-choice list of distance labels for the distance filter. The row at selectedPosition is
 * shown checked; tapping a row reports its label.
 */
class DistanceAdapter(
    private val distances: List<String>,
    private val onSelected: (String) -> Unit
) : RecyclerView.Adapter<DistanceAdapter.ViewHolder>() {

    /**
     * -1 matches no position, so no row is checked until one is chosen.
     */
    var selectedPosition: Int = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class ViewHolder(val textView: CheckedTextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = distances.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = distances[position]
        holder.textView.isChecked = position == selectedPosition
        holder.textView.setOnClickListener {
            // Setting this redraws the list, which moves the check to the tapped row before the
            // label is reported.
            selectedPosition = holder.bindingAdapterPosition
            onSelected(distances[position])
        }
    }
}
