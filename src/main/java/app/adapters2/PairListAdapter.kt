/*
 * Lists labels, each with a branding image that is shown or removed according to its Boolean flag,
 * and reports the tapped row's position. A holder records the position it was bound to. On a tap
 * it copies that position into the adapter's selected field and calls callback with that value,
 * without redrawing any rows.
 */
package app.adapters2

import com.fenrimex.android.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenrimex.android.ui.common.views.CustomImageViewBranding
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setVisible

class PairListAdapter(private val list: ArrayList<Pair<String, Boolean>>, val callback: (Int) -> Unit) : RecyclerView.Adapter<PairListAdapter.PairViewHolder>()
{

    /**
     * Starts at 0 and changes only through handleClick.
     */
    private var selected: Int = 0

    override fun onBindViewHolder(holder: PairViewHolder, position: Int) = holder.bind(list[position], position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PairViewHolder = PairViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_seat, parent, false)) { callback.invoke(selected) }

    override fun getItemCount(): Int = list.size

    inner class PairViewHolder(view: View, callback: () -> Unit) : RecyclerView.ViewHolder(view)
    {

        /**
         * Starts at 0 rather than null, so a tap before the first bind selects row 0.
         */
        private var position: Int? = 0

        private val label = view.findViewById<CustomTextView>(R.id.label)
        private val branding = view.findViewById<CustomImageViewBranding>(R.id.branding)

        init
        {
            itemView.setOnClickListener { handleClick(this, callback) }
        }

        private fun handleClick(holder: PairViewHolder, callback: () -> Unit)
        {
            holder.position?.let { selected = it }
            callback.invoke()
        }

        fun bind(pair: Pair<String, Boolean>, index: Int)
        {
            position = index
            label?.text = pair.first

            // The image is set to gone rather than invisible, so an unbranded row keeps no space
            // for it.
            when (pair.second)
            {
                true -> branding?.setVisible()
                false -> branding?.setGone()
            }
        }
    }
}
