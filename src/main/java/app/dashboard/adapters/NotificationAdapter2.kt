/*
 * Feeds a mixed feed list into a RecyclerView with three kinds of row. getItemViewType maps
 * FeedItem type 0 to a section header, type 5 to a card, and every other type to an announcement
 * row, whose layout depends on compact. onBindViewHolder then picks the bind call by holder class.
 * Inside an announcement row, bind switches on the item type again to choose the icon, background,
 * title and date text. Clicks report adapter positions rather than items through callback.
 * updateItems replaces the list and sorts it so that lower types, such as header type 0, come
 * first.
 */
package app.dashboard.adapters

import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.feed.model.FeedItem
import app.ui.binding.CardItemBinding
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.EvribexVo
import com.fenrimex.android.db.greendao.models.NotificationVo
import com.fenrimex.android.network.models.response.announcements.AnnouncementData
import com.fenrimex.android.utils.DateUtils
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.daysUntil
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setVisible

class NotificationAdapter2(
    private var items: MutableList<FeedItem>,
    callback: (Any) -> Unit,
    private val compact: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Passed to each holder when it is created, and the private setter keeps it as the
     * constructor's lambda.
     */
    var callback: (Any) -> Unit = callback
        private set

    inner class AnnouncementViewHolder(
        view: View,
        callback: (Any) -> Unit,
    ) : RecyclerView.ViewHolder(view) {
        private var frame: FrameLayout? = view.findViewById(R.id.frame_root)
        private var layout: LinearLayout? = view.findViewById(R.id.layout_day_count_right)
        private var primaryText: TextView? = view.findViewById(R.id.txt_days_count)
        private var dayCountText: TextView? = view.findViewById(R.id.txt_days)
        private var titleText: TextView? = view.findViewById(R.id.text_notification_type)
        private var subtitleText: TextView? = view.findViewById(R.id.text_notification_description)
        private var iconView: ImageView? = view.findViewById(R.id.image_item)
        /**
         * The four backgrounds are loaded once per holder and then swapped onto frame during bind,
         * according to item type and announcement priority.
         */
        private var defaultBackground: Drawable? = ContextCompat.getDrawable(view.context, R.drawable.announcement_gradient)
        private var lowPriorityBackground: Drawable? = ContextCompat.getDrawable(view.context, R.drawable.brand_blue_gradient_background)
        private var highPriorityBackground: Drawable? = ContextCompat.getDrawable(view.context, R.drawable.brand_red_gradient_background)
        private var oeBackground: Drawable? = ContextCompat.getDrawable(view.context, R.drawable.benefits_gradient)

        /**
         * Type 3 is a notification, 2 an announcement, and 1 and every other type an
         * open-enrollment evribex. Title and description start empty, so data of an unexpected
         * class clears both texts.
         */
        fun bind(item: FeedItem) {
            var title = ""
            var description = ""
            when (item.type) {
                3 -> {
                    layout?.let { setGone(it) }
                    iconView?.let { setVisible(it) }
                    frame?.background = oeBackground
                    iconView?.setImageResource(R.drawable.vector_notification_bell)
                    iconView?.clearColorFilter()
                    val notificationVo = item.data
                    // A String payload becomes the title with no date. Any other payload leaves
                    // both texts empty.
                    if (notificationVo is NotificationVo) {
                        title = notificationVo.title ?: ""
                        description = DateUtils.formatIsoDateDayMonthUtc(notificationVo.createdAt)
                    } else if (notificationVo is String) {
                        title = notificationVo
                        description = ""
                    }
                }
                1 -> {
                    iconView?.let { setGone(it) }
                    layout?.let { setVisible(it) }
                    frame?.background = defaultBackground
                    val notificationVo = item.data
                    // For a payload that is not an EvribexVo, the title stays empty and the
                    // day-count texts keep their previous values.
                    if (notificationVo !is EvribexVo) {
                        description = ""
                    } else {
                        title = "Open Enrollment " + "\nSelect Plans Until " + DateUtils.formatIsoDateMonthDay(notificationVo.endDate)
                        if (!UiUtils.isEmptyText(notificationVo.endDate)) {
                            // The +1 counts the end day itself. If daysUntil gives 4, the row
                            // shows 5 DAYS, and a result of 0 shows 1 DAY.
                            val daysRemaining = daysUntil(notificationVo.endDate) + 1
                            primaryText?.text = daysRemaining.toString()
                            // Only counts above 1 get the plural, so 1, 0 or a negative count
                            // shows DAY.
                            if (daysRemaining > 1) {
                                dayCountText?.text = "DAYS"
                            } else {
                                dayCountText?.text = "DAY"
                            }
                            description = DateUtils.formatIsoDateDayMonthShort(notificationVo.startDate)
                        } else {
                            primaryText?.text = ""
                            dayCountText?.text = ""
                        }
                    }
                }
                // Background and icon tint follow the priority; a null priority gets the default
                // background and no tint.
                2 -> {
                    layout?.let { setGone(it) }
                    iconView?.let { setVisible(it) }
                    val announcement = item.data
                    if (announcement !is AnnouncementData) {
                        description = ""
                    } else {
                        title = announcement.title ?: ""
                        description = DateUtils.formatIsoDateDayMonth(announcement.updatedAt ?: "")
                        iconView?.setImageResource(R.drawable.ic_announcement)
                        frame?.background = defaultBackground
                        iconView?.clearColorFilter()
                        announcement.priority?.let {
                            // Any priority containing "high", such as "very high", picks the red
                            // background with a white tint. Any other non-null value, including
                            // "High" because contains is case-sensitive, picks blue with a light
                            // tint.
                            if (it.contains("high")) {
                                frame?.background = highPriorityBackground
                                iconView?.setColorFilter(ContextCompat.getColor(iconView!!.context, R.color.white))
                            } else {
                                frame?.background = lowPriorityBackground
                                iconView?.setColorFilter(ContextCompat.getColor(iconView!!.context, R.color.light_500))
                            }
                        }
                    }
                }
                else -> {
                    iconView?.let { setGone(it) }
                    layout?.let { setVisible(it) }
                    frame?.background = defaultBackground
                    val notificationVo = item.data
                    if (notificationVo !is EvribexVo) {
                        description = ""
                    } else {
                        // Unlike type 1, this count has no +1 and the end date uses the local-time
                        // formatter. An empty endDate leaves the count texts unchanged, and the
                        // description stays empty.
                        title = "Open Enrollment " + "\nSelect Plans Until " + DateUtils.formatIsoDateMonthDayLocal(notificationVo.endDate)
                        if (!UiUtils.isEmptyText(notificationVo.endDate)) {
                            val daysRemaining = daysUntil(notificationVo.endDate)
                            primaryText?.text = daysRemaining.toString()
                            if (daysRemaining > 1) {
                                dayCountText?.text = "DAYS"
                            } else {
                                dayCountText?.text = "DAY"
                            }
                            description = DateUtils.formatIsoDateDayMonth(notificationVo.startDate)
                        }
                    }
                }
            }
            titleText?.text = title
            subtitleText?.text = description
        }

        /**
         * The callback receives the Int position, boxed as Any, not the FeedItem. The position can
         * be -1 if the holder no longer has a position.
         */
        init {
            itemView.setOnClickListener {
                callback.invoke(bindingAdapterPosition)
            }
        }
    }

    inner class HeaderViewHolder constructor(
        view: View,
    ) : RecyclerView.ViewHolder(view) {
        private var titleView: TextView? = view.findViewById(R.id.text_header_title)

        /**
         * Always shows the same announcements title, whatever the header item holds.
         */
        fun bindTitle() {
            titleView?.let {
                it.text = it.context?.getString(R.string.announcements_title)
            }
        }
    }

    inner class CardViewHolder(
        private val binding: CardItemBinding,
        private val callback: (Int) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The listener reports the position given at bind time rather than reading it at click
         * time.
         */
        fun bind(bindingAdapterPosition: Int) {
            val displayDensity = binding.root.context.resources.displayMetrics.densityDpi
            val layoutParams2 = binding.footer.layoutParams as FrameLayout.LayoutParams
            // On screens at or below DENSITY_560, the footer's params get a 135dp width and a 20dp
            // end margin and are then assigned to card, so both views share that one params
            // object. Denser screens keep the inflated sizes.
            if (displayDensity <= DisplayMetrics.DENSITY_560) {
                LogUtils.logNotice("OeNotificationAdapter", "Density is low $displayDensity")
                layoutParams2.width = UiUtils.dpToPx(135)
                layoutParams2.marginEnd = UiUtils.dpToPx(20)
                binding.card.layoutParams = layoutParams2
            }
            binding.card.setOnClickListener {
                callback.invoke(bindingAdapterPosition)
            }
        }
    }

    fun updateItems(updatedList: MutableList<FeedItem>) {
        // Empties the previously held list, which is the object the caller passed earlier,
        // unless it is the same object as the new list.
        if (items !== updatedList) items.clear()
        this.items = updatedList
        // Sorts in place by type ascending, treating a null element as type 0; for example, types
        // 2, 0, 5 become 0, 2, 5. Equal types keep their order.
        updatedList.sortWith { a, b -> (a?.type ?: 0).compareTo(b?.type ?: 0) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Only types 0 and 5 keep their own view type. Types 1, 2, 3 and any other value all share
     * view type 4.
     */
    override fun getItemViewType(position: Int): Int =
        if (items[position].type == 0) {
            0
        } else if (items[position].type == 5) {
            5
        } else {
            4
        }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        if (holder is HeaderViewHolder) {
            holder.bindTitle()
        } else {
            // A holder that is neither header nor card can only be an AnnouncementViewHolder,
            // since onCreateViewHolder creates just these three classes.
            if (holder is CardViewHolder) {
                holder.bind(position)
            } else {
                (holder as AnnouncementViewHolder).bind(items[position])
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val view =
                LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.view_section_header, parent, false)
            return HeaderViewHolder(view)
        } else if (viewType == 5) {
            val view3 = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CardViewHolder(view3, callback)
        } else {
            // Both layouts are read by AnnouncementViewHolder through the same ids. An id missing
            // from one layout yields a null field, which bind then skips.
            val view4 =
                if (compact) {
                    LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.notification_feed_compact_item, parent, false)
                } else {
                    LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.notification_feed_item, parent, false)
                }
            return AnnouncementViewHolder(view4, callback)
        }
    }
}
