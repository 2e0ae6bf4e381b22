/*
 * Shows a list of names and remembers which row was tapped last. A tap stores that row's
 * capitalized name and index in the adapter, then redraws every row and reports the stored pair to
 * the callback.
 */
package app.adapters2

import com.fenrimex.android.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.utils.capitalizeFirst

class NameListAdapter(private val list: ArrayList<String>, val callback: (String, Int) -> Unit) : RecyclerView.Adapter<NameListAdapter.NameViewHolder>()
{

    private var selectedName = ""

    /**
     * Defaults to the last position, which is -1 for an empty list, until a bound row is tapped.
     */
    private var lastIndex = list.lastIndex

    override fun onBindViewHolder(holder: NameViewHolder, position: Int) = holder.bind(list[position], position)

    /**
     * All holders share one closure that refreshes every row and then passes the adapter's current
     * selection, not the holder's own fields, to callback.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NameViewHolder = NameViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_name, parent, false)) { notifyDataSetChanged().also { callback.invoke(selectedName, lastIndex) } }

    override fun getItemCount(): Int = list.size

    inner class NameViewHolder(view: View, callback: () -> Unit) : RecyclerView.ViewHolder(view)
    {

        private var name: String? = null

        private var index: Int? = null

        private val label = view.findViewById<CustomTextView>(R.id.label)

        private val defaultTextColors = label?.textColors

        init
        {
            itemView.setOnClickListener { handleClick(this, callback) }
        }

        private fun handleClick(holder: NameViewHolder, callback: () -> Unit)
        {
            // A null name or index, as before the first bind, keeps the previous selection for
            // that part.
            holder.name?.let { selectedName = it }
            holder.index?.let { lastIndex = it }
            callback.invoke()
        }

        fun bind(string: String?, index: Int)
        {
            this.name = string?.capitalizeFirst()
            this.index = index

            label?.text = this.name

            // Row 0 is always dark gray; other rows restore the colors captured at creation, which
            // a recycled holder needs after it has shown row 0.
            if (index == 0) label?.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorDarkGray))
            else defaultTextColors?.let { label?.setTextColor(it) }
        }
    }
}
