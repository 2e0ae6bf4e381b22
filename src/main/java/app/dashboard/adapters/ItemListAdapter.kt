/*
 * Shows MoreOption entries as icon-and-title rows and reports which one was tapped. Each
 * ItemViewHolder sends its adapter position to a lambda built in onCreateViewHolder. That lambda
 * looks the option up in the current items and passes it to callback. updateItems swaps in a new
 * list, sorted by order.
 */
package app.dashboard.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenrimex.android.R
import com.fenrimex.android.ui.common.views.CustomImageViewBackground
import java.util.Comparator

class ItemListAdapter(
    list: MutableList<MoreOption>,
    val callback: (MoreOption) -> Unit,
) : RecyclerView.Adapter<ItemListAdapter.ItemViewHolder>() {
    var items: MutableList<MoreOption> = list
        private set

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int,
    ) {
        val obj = items[position]
        holder.bind(obj, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ItemViewHolder {
        val view =
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.icon_title_item, parent, false)
        return ItemViewHolder(view) {
            // bindingAdapterPosition is -1 (RecyclerView.NO_POSITION) when the holder has no
            // current position, for example while it is being removed, so such clicks are dropped.
            if (it > -1) {
                callback.invoke(items[it])
            }
        }
    }

    inner class ItemViewHolder(
        view: View,
        callback: (Int) -> Unit,
    ) : RecyclerView.ViewHolder(view) {
        /**
         * findViewById gives null when the layout lacks the id, and the safe calls in bind then
         * skip that view.
         */
        private var titleView: TextView? = view.findViewById(R.id.title_icon_title)
        private var imageContainer: CustomImageViewBackground? = view.findViewById(R.id.image_container)
        private var iconView: ImageView? = imageContainer?.imageView

        fun bind(
            obj: MoreOption,
            int: Int,
        ) {
            // The position parameter is not used; only the option's resId and title are shown.
            iconView?.setImageResource(obj.resId)
            titleView?.text = obj.title
        }

        init {
            view.setOnClickListener {
                callback.invoke(bindingAdapterPosition)
            }
        }
    }

    /**
     * An empty list is ignored entirely and the old items stay. The given list object itself is
     * stored and sorted in place, so the caller's list is reordered and its later changes show
     * through. Options with equal order keep their relative positions, because sortWith is stable.
     */
    fun updateItems(dataList: MutableList<MoreOption>) {
        if (dataList.isNotEmpty()) {
            items = dataList
            if (dataList.size > 1) dataList.sortWith(ItemComparator())
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = items.size

    internal class ItemComparator : Comparator<MoreOption> {
        override fun compare(
            o1: MoreOption,
            o2: MoreOption,
        ): Int {
            // Sorts by order ascending; for example, orders 3, 1, 2 become 1, 2, 3.
            return compareValues(o1.order, o2.order)
        }
    }
}
