/*
 * Lists filter options and keeps one selected value, identified by name. A tap copies the row's
 * displayed name into the adapter's selectedValue. The callback then redraws every row and passes
 * the new value to onSelect. bind compares each row's name with selectedValue, ignoring case, to
 * show the tick, colour the label and write isSelected back to the model.
 */
package adapters

import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.fenrimex.android.R
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.ui.ralranor.model.FilterModel
import com.fenrimex.android.utils.capitalizeFirst
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setVisible

class FilterAdapter(
    private val filters: ArrayList<FilterModel>,
    var selectedValue: String,
    val onSelect: (String) -> Unit
) : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        filters[position].let { holder.bind(it, position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_condition_filter, parent, false)
        return FilterViewHolder(view) {
            // A full rebind is needed so the previously ticked row loses its tick.
            notifyDataSetChanged()
            onSelect(selectedValue)
        }
    }

    override fun getItemCount(): Int = filters.size


    inner class FilterViewHolder(view: View, callback: () -> Unit) : RecyclerView.ViewHolder(view) {
        private var label: CustomTextView? = view.findViewById(R.id.item_label)
        private var name: String? = null
        private var checkIcon: ImageView? = view.findViewById(R.id.item_check_icon)

        init {
            // The tick image is set once per holder. Only its visibility changes on each bind.
            checkIcon?.setImageResource(R.drawable.ic_tick_blue)
            checkIcon?.setGone()
            itemView.setOnClickListener {
                // The stored value is the transformed display name, not the raw model name. If
                // name is null, selectedValue is left unchanged but the callback still runs.
                name?.let { selectedValue = it }
                callback.invoke()
            }
        }

        fun bind(obj: FilterModel?, position: Int) {
            name = obj?.name?.capitalizeFirst()
            label?.text = name
            // A null name never equals the non-null selectedValue, so such a row is always shown
            // unselected.
            if (name.equals(selectedValue, true)) {
                checkIcon?.setVisible()
                label?.setTextColor(ContextCompat.getColor(itemView.context, R.color.royal_blue))
                obj?.isSelected = true
            } else {
                checkIcon?.setGone()
                label?.setTextColor(ContextCompat.getColor(itemView.context, R.color.royal_blue_40))
                obj?.isSelected = false
            }
        }
    }
}
