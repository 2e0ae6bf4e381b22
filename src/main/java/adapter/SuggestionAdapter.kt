package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenrimex.android.R

/**
 * The search screen's one-row suggestion to look the query up in the drug price search. The row
 * shows only while the query matches a drug tag (hasMatches); a tap calls onClick with the row text.
 */
class SuggestionAdapter(
    private var hasMatches: Boolean,
    private val onClick: (String) -> Unit
) : RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder>() {

    fun setHasMatches(hasMatches: Boolean) {
        if (this.hasMatches == hasMatches) return
        this.hasMatches = hasMatches
        if (hasMatches) notifyItemInserted(0) else notifyItemRemoved(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder =
        SuggestionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_suggestion, parent, false))

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        holder.itemView.setOnClickListener { onClick(holder.label.text.toString()) }
    }

    override fun getItemCount(): Int = if (hasMatches) 1 else 0

    class SuggestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.tv_search_suggestion)
    }
}
