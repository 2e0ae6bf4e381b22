/*
 * Shows one row per map entry, displaying the value and reporting the key of the tapped row
 * through selectionCallback. Rows follow the map's insertion order, because a position indexes
 * into the entries array. The key travels through the adapter-wide selectedValue field: a row
 * click stores its key there first, then runs the holder's callback, which forwards selectedValue.
 */
package com.fenrimex.android.ui.quanotix.v2.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenrimex.android.R
import com.fenrimex.android.ui.common.views.CustomTextView

class ValueMapAdapter(
    private val items: LinkedHashMap<String, String>,
    val selectionCallback: (String) -> Unit
) :
    RecyclerView.Adapter<ValueMapAdapter.EntryViewHolder>() {

    /**
     * Empty until the first click, and afterwards it holds the last clicked key.
     */
    private var selectedValue: String = ""

    inner class EntryViewHolder(view: View, callback: () -> Unit) :
        RecyclerView.ViewHolder(view) {
        private var titleView: CustomTextView? = null

        private var key : String? = null

        fun bind(item: Map.Entry<String, String>, position: Int) {
            key = item.key
            titleView?.text = item.value
        }

        init {
            titleView = itemView.findViewById(R.id.provider_specialty_name)
            itemView.setOnClickListener { view ->
                key?.let { selectedValue = it }
                callback.invoke()
            }
        }
    }

    override fun onBindViewHolder(holder: EntryViewHolder, position: Int) {
        // The entries are copied to an array on every bind, so position 0 maps to the first
        // inserted entry. For example, a map with keys a and b gives key b at position 1.
        val item = items.entries.toTypedArray().get(position)
        holder.bind(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_list_specialty_provider, parent, false)

        // The callback is read when the click happens, so it forwards whatever key the click
        // handler has just stored.
        return EntryViewHolder(view, {
            selectionCallback.invoke(selectedValue)
        })
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
