/*
 * Shows a paged list of announcements with a loading footer at the end, and reports which
 * announcement was tapped. The adapter's row count is the announcement count plus one footer row,
 * and the last position is always the footer. Each announcement row keeps the item it last bound.
 * On a tap, the row copies that item into the adapter's selectedAnnouncement, then runs a lambda
 * that passes it to the adapter's callback. Setting loading or appending items redraws every row,
 * and the footer's visibility follows loading.
 */
package app.announcements

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenrimex.android.R
import com.fenrimex.android.network.models.response.announcements.AnnouncementData
import com.fenrimex.android.utils.DateUtils
import app.adapter.holders.ProgressViewHolder2

class AnnouncementsAdapter(
    list: ArrayList<AnnouncementData>,
    callback: (AnnouncementData) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var callback = callback
        private set
    private val tag = AnnouncementsAdapter::class.java.simpleName
    /**
     * This holds the caller's ArrayList itself, so addAnnouncements also appends to the list the
     * caller passed in.
     */
    private var items = list
    private var selectedAnnouncement: AnnouncementData? = null
    // One extra row at the end for the loading footer
    private val loadingCount = 1
    private val viewTypeItem = 1
    private val viewTypeProgress = 2
    /**
     * Rebinding all rows makes the footer holder pick up the new value through
     * setContainerVisible.
     */
    var loading = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun addAnnouncements(list: ArrayList<AnnouncementData>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // An empty list gives zero rows, so no footer shows even while loading is true. With 3
        // items the count is 4.
        return if (items.isNotEmpty()) items.size + loadingCount else 0
    }

    override fun getItemViewType(position: Int): Int {
        // With 3 items, itemCount is 4 and position 3 is the footer. Positions 0 to 2 index
        // straight into items.
        return if (position == itemCount - loadingCount) {
            viewTypeProgress
        } else {
            viewTypeItem
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AnnouncementViewHolder -> {
                // Footer rows never reach here, so position is always below items.size.
                val item = items[position]
                holder.bind(item)
            }
            is ProgressViewHolder2 -> holder.setContainerVisible(loading)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == viewTypeItem) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.announcement_item, parent, false)
            AnnouncementViewHolder(view) {
                // This reads the adapter-level selection, which the holder's click handler has
                // just set. Before any row is bound it is null and nothing is reported.
                selectedAnnouncement?.let { callback.invoke(it) }
            }
        } else if (viewType == viewTypeProgress) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.progress_item, parent, false)
            ProgressViewHolder2(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.announcement_item, parent, false)
            AnnouncementViewHolder(view) {
                selectedAnnouncement?.let { callback.invoke(it) }
            }
        }
    }

    inner class AnnouncementViewHolder(view: View, callback: () -> Unit) : RecyclerView.ViewHolder(view) {
        private var titleView: TextView? = null
        private var iconView: ImageView? = null
        private var descriptionView: TextView? = null
        private var dateView: TextView? = null
        private var cardView: RelativeLayout? = null
        /**
         * This is set at the end of bind and read on click, so a recycled holder reports the
         * announcement it currently shows.
         */
        private var item: AnnouncementData? = null

        init {
            titleView = view.findViewById(R.id.tvTitle)
            iconView = view.findViewById(R.id.ivIcon)
            descriptionView = view.findViewById(R.id.tvMessage)
            dateView = view.findViewById(R.id.tvDate)
            cardView = view.findViewById(R.id.cvItemContainer)

            itemView.setOnClickListener { handleClick(callback, itemView) }
        }

        private fun handleClick(callback: () -> Unit, view: View) {
            // If the holder was never bound, the selection stays as it was, but the lambda still
            // runs.
            item?.let {
                selectedAnnouncement = it
            }

            callback.invoke()
        }

        fun bind(item: AnnouncementData) {
            // A null priority or any value not starting with "high" gets the default colours. For
            // example, "highest" counts as high.
            if (item.priority?.startsWith("high") == true) {
                iconView?.setColorFilter(ContextCompat.getColor(itemView.context, R.color.announcementHighPriority))
                // SRC_ATOP tints the card's existing background drawable with the transparent
                // priority colour while keeping its shape.
                cardView?.background?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(itemView.context, R.color.announcementHighPriorityTransparent), BlendModeCompat.SRC_ATOP)
            } else {
                iconView?.setColorFilter(ContextCompat.getColor(itemView.context, R.color.announcementDefaultPriority))
                cardView?.background?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(itemView.context, R.color.announcementDefaultPriorityTransparent), BlendModeCompat.SRC_ATOP)
            }
            titleView?.text = item.parsedTitle
            descriptionView?.text = item.parsedDescription
            dateView?.text = DateUtils.formatPostedDayMonth(item.updatedAt)
            this.item = item
        }
    }

}
