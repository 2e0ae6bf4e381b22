/*
 * Shows a list of strings, each with its first letter capitalized, and reports the tapped entry
 * along with its position. On a tap, the row records its text and position in the adapter. A
 * lambda then redraws every row and passes both values to the callback. Before any tap, the
 * recorded values are an empty string and the last index.
 */
package app.insurances.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenrimex.android.R
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.utils.capitalizeFirst

class StringListAdapter(
    list: ArrayList<String>,
    callback: (String, Int) -> Unit) : RecyclerView.Adapter<StringListAdapter.StringViewHolder>() {

    private var strings = list
    var callback = callback
        private set
    private var selectedString = ""
    /**
     * This starts at the last index, for example 4 for five strings. An empty list gives -1.
     */
    private var selectedPosition = list.size - 1

    override fun onBindViewHolder(holder: StringViewHolder, position: Int) {
        holder.bind(strings[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.alphabet_item_elem, parent, false)
        return StringViewHolder(view) {
            notifyDataSetChanged()
            // The string passed here is the capitalized text shown in the row, not always the
            // original entry.
            callback.invoke(selectedString, selectedPosition)
        }
    }

    override fun getItemCount(): Int {
        return strings.size
    }

    inner class StringViewHolder(view: View, callback: () -> Unit) : RecyclerView.ViewHolder(view) {
        private var textView: CustomTextView? = null
        private var text: String? = null
        private var position: Int? = null

        init {
            textView = view.findViewById(R.id.ctvName)
            itemView.setOnClickListener { handleClick(callback, itemView) }
        }

        private fun handleClick(callback: () -> Unit, view: View) {
            // An unbound row leaves the earlier selection in place, and the callback still fires
            // with it.
            text?.let { selectedString = it }
            position?.let { selectedPosition = it }
            callback.invoke()
        }

        fun bind(text: String?, position: Int) {
            this.text = text?.capitalizeFirst()
            // The position stays the one this row was last bound at, so it is only valid until the
            // row is rebound.
            this.position = position

            textView?.text = this.text
        }
    }
}
