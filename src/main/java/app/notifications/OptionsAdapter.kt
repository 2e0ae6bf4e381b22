/*
 * Shows a list of strings as tappable rows and reports the tapped row's text and index through a
 * callback. On a click, each inner view holder writes its own text and position into the adapter's
 * shared selection fields. It then calls a lambda built in onCreateViewHolder, which refreshes
 * every row and passes that selection to the adapter's callback.
 */
package app.notifications

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.utils.capitalizeFirst

class OptionsAdapter(private var list: ArrayList<String>, var callback: (String,Int) -> Unit): RecyclerView.Adapter<OptionsAdapter.OptionViewHolder>() {
    private var selectedItem = ""
    /**
     * Starts at list.size-1 (-1 for an empty list); a click overwrites it before the callback
     * reads it.
     */
    private var selectedPosition = list.size-1
    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(list[position],position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(com.fenrimex.android.R.layout.option_view,parent,false)
        return OptionViewHolder(view){
            notifyDataSetChanged()
            callback(selectedItem,selectedPosition)
        }
    }

    override fun getItemCount() = list.size

    inner class OptionViewHolder(view: View, callback: () -> Unit) : RecyclerView.ViewHolder(view){
        private var titleView: CustomTextView? = null
        private var text: String? = null
        private var position: Int? = null
        private var defaultColors: ColorStateList? = null
        init {
            titleView = view.findViewById(com.fenrimex.android.R.id.titleTextView)
            // Captured before bind changes any color, so rows can later be reset to the layout's
            // own colors.
            defaultColors = titleView?.textColors
            itemView.setOnClickListener {
                // The stored text is the capitalizeFirst result, so the callback receives that
                // form, not the raw list entry.
                this.text?.let {
                    selectedItem = it
                }

                this.position?.let {
                    selectedPosition = it
                }
                callback()
            }
        }

        fun bind(item: String?,position: Int) {
            text = item?.capitalizeFirst()
            this.position = position
            titleView?.text = text

            // Only the row at index 1 is given the primary text color; other rows get the default back.
            if(position==1){
                titleView?.setTextColor(ContextCompat.getColor(this.itemView.context, com.fenrimex.android.R.color.primaryTextcolor))
            } else {
                // View holders are recycled, so without this reset a row reused after showing
                // index 1 would keep the primary color.
                defaultColors?.let { titleView?.setTextColor(it) }
            }

        }
    }
}
