/*
 * Fills a RecyclerView row from one RTWGlobalVo: the title and description text, plus an icon that
 * Picasso loads from androidIcon. A drawable looked up by title in
 * GlobalConstants.labelResourceIds serves as the icon's placeholder and error image. Child views
 * are cached in viewCache after their first lookup. A row click reports the adapter position and
 * the item last passed to bind.
 */
package app.rtw.ui

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.base.ItemClickListener
import com.squareup.picasso.Picasso
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.RTWGlobalVo
import com.fenrimex.android.global.GlobalConstants
import com.fenrimex.android.ui.common.views.CustomTextView

class RtwViewHolder(val containerView: View,
                    private val clickListener: ItemClickListener<Any>) : RecyclerView.ViewHolder
    (containerView) {

    private val viewCache = mutableMapOf<Int, View?>()

    // Null lookups are not cached, so a missing id is searched again on every call.
    fun findCachedView(id: Int): View? {
        val cachedView = viewCache[id]
        if (cachedView != null) return cachedView
        val newCachedView = containerView.findViewById<View>(id)
        if (newCachedView != null) {
            viewCache[id] = newCachedView
        }
        return newCachedView
    }

    private var rtwItem: RTWGlobalVo? = null

    init {
        itemView.setOnClickListener {
            handleClick(it)
        }
    }

    /**
     * handles view click
     * @param view clicked item
     */
    private fun handleClick(view: View) {
        clickListener.onItemClick(adapterPosition, rtwItem, view)
    }

    /**
     * binds data to the view
     * @param rtwArrayItem data object
     */
    fun bind(rtwArrayItem: RTWGlobalVo, rtwLabelInt: Int) {
        this.rtwItem = rtwArrayItem
        (findCachedView(R.id.tv_title) as CustomTextView).text = rtwArrayItem.title

        // Both branches set visibility, because a recycled row may still be GONE from an earlier
        // item with no description.
        if (rtwArrayItem.description.isNullOrEmpty()) {
            (findCachedView(R.id.tv_description) as CustomTextView).visibility = View.GONE
        } else {
            (findCachedView(R.id.tv_description) as CustomTextView).text = rtwArrayItem.description
            (findCachedView(R.id.tv_description) as CustomTextView).visibility = View.VISIBLE
        }

        var label: Int? = null
        // Keys are unique, so at most one entry matches the title, and label stays null when none
        // does.
        GlobalConstants.labelResourceIds.entries.forEach {
            if (it.key == rtwArrayItem.title) {
                label = it.value
            }
        }
        // Cancel any pending load for this recycled view before loading the icon
        Picasso.with(itemView.context).cancelRequest(findCachedView(R.id.ic_rtw) as ImageView)
        // Without a label no icon is loaded, and the image is cleared so the row does not keep a
        // previous item's icon.
        if (label == null) (findCachedView(R.id.ic_rtw) as ImageView).setImageDrawable(null)
        label?.let {
            Picasso.with(itemView.context)
                    .load(rtwArrayItem.androidIcon)
                    .placeholder(it)
                    .error(it)
                    .into(findCachedView(R.id.ic_rtw) as ImageView)
        }
    }
}
