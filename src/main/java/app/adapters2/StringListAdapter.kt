/*
 * Lists strings and reports the text of the tapped row. Each holder keeps the string it was bound
 * to. A tap copies that string into the adapter's selected field and invokes callback with it,
 * without redrawing any rows.
 */
package app.adapters2

import com.fenrimex.android.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenrimex.android.ui.common.views.CustomTextView

class StringListAdapter(private val list: ArrayList<String>, val callback: (String) -> Unit) : RecyclerView.Adapter<StringListAdapter.StringViewHolder>()
{

    /**
     * A tap on a holder that is not yet bound leaves this value unchanged and reports it again.
     */
    private var selected: String = ""

    override fun onBindViewHolder(holder: StringViewHolder, position: Int) = holder.bind(list[position], position)

    /**
     * The closure reads selected at call time, so it sees the value handleClick has just stored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringViewHolder = StringViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_region, parent, false)) { callback.invoke(selected) }

    override fun getItemCount(): Int = list.size

    inner class StringViewHolder(view: View, callback: () -> Unit) : RecyclerView.ViewHolder(view)
    {

        private var text: String? = null

        private val label = view.findViewById<CustomTextView>(R.id.label)

        init
        {
            itemView.setOnClickListener { handleClick(this, callback) }
        }

        private fun handleClick(holder: StringViewHolder, callback: () -> Unit)
        {
            holder.text?.let { selected = it }
            callback.invoke()
        }

        fun bind(name: String, index: Int)
        {
            text = name
            label?.text = name
        }
    }
}
