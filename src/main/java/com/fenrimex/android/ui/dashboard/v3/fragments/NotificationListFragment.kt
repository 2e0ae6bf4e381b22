/*
 * Shows one tab of notifications in a RecyclerView, driven by the parent
 * NotificationInboxFragment. The inbox passes the list in through newInstance or setNotifications,
 * switches the refresh and next-page indicators, and updates single rows with markAsRead,
 * markAsUnread and removeById. User actions go the other way: a pull calls reloadNotifications and
 * a row tap calls updateNotificationStatus on the parent. The items list is owned here and the
 * adapter reads it directly, so each change to it is followed by the matching notify call.
 */
package com.fenrimex.android.ui.dashboard.v3.fragments

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.base.CategoryLoader
import app.dashboard.NotificationDetailFragment
import app.ui.base.FragmentNavigator
import app.ui.base.LoadingFragment
import com.fenrimex.android.utils.NotificationRouter
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.NotificationVo
import com.fenrimex.android.utils.DateUtils

/**
 * One tab of the notification inbox: the notifications of that tab, newest first as given, unread
 * ones in bold. A tap opens the notification (see open); pulling down asks the inbox to reload.
 */
class NotificationListFragment : LoadingFragment() {

    companion object {
        fun newInstance(position: Int, notifications: List<NotificationVo>): NotificationListFragment =
            NotificationListFragment().apply {
                arguments = Bundle().apply { putInt("position", position) }
                // items is filled at construction, before any view exists, so the first bind shows
                // these rows without a separate setNotifications call.
                items.addAll(notifications)
            }
    }

    private val items = ArrayList<NotificationVo>()
    /**
     * The adapter lives as long as the fragment, so a recreated view reattaches it with the rows
     * it already holds.
     */
    private val adapter = RowAdapter()
    private var refreshLayout: SwipeRefreshLayout? = null
    private var loadingMore: ProgressBar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_notification_list_v3, container, false)

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        val list = view.findViewById<RecyclerView>(R.id.rv_notifications)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        loadingMore = view.findViewById(R.id.pb_load_more)
        refreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.srl_notifications).apply {
            // The inbox reloads, and the spinner stays until it calls setRefreshing(false),
            // stopLoading or finishLoading.
            setOnRefreshListener { (parentFragment as? NotificationInboxFragment)?.reloadNotifications(false, null) }
        }
    }

    fun setRefreshing(refreshing: Boolean) {
        refreshLayout?.isRefreshing = refreshing
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setNotifications(notifications: List<NotificationVo>?) {
        // A null list clears the tab and leaves it empty.
        items.clear()
        notifications?.let { items.addAll(it) }
        adapter.notifyDataSetChanged()
    }

    /** Shows the indicator of a next page being loaded. */
    fun startLoading() {
        loadingMore?.visibility = View.VISIBLE
    }

    fun stopLoading() {
        loadingMore?.visibility = View.GONE
        // Clears both the next-page bar and the pull-to-refresh spinner.
        setRefreshing(false)
    }

    fun finishLoading() {
        stopLoading()
    }

    fun markAsRead(notification: NotificationVo) = setStatus(notification, "READ")

    fun markAsUnread(notification: NotificationVo) = setStatus(notification, "UNREAD")

    fun removeById(id: String?) {
        // Only the first row with that id is removed; an unknown id changes nothing.
        val index = items.indexOfFirst { it.id == id }
        if (index >= 0) {
            items.removeAt(index)
            adapter.notifyItemRemoved(index)
        }
    }

    private fun setStatus(notification: NotificationVo, status: String) {
        // Matching by id lets a different instance of the same notification update the row. The
        // changed row is rebound, so its title weight follows the new status.
        val index = items.indexOfFirst { it.id == notification.id }
        if (index >= 0) {
            items[index].status = status
            adapter.notifyItemChanged(index)
        }
    }

    /**
     * A tap marks an unread notification read on the server through the inbox (which then reloads
     * the list and the unread count), and opens it as the list of the tabbed home does: types 22
     * and 17 through the router, the others on their detail page.
     */
    private fun open(notification: NotificationVo) {
        // If the parent is not the inbox, the tap does nothing, not even opening the notification.
        val inbox = parentFragment as? NotificationInboxFragment ?: return
        // Only the exact status UNREAD triggers the update. A null status is left as it is here,
        // even though the row shows it bold.
        if (notification.status == "UNREAD") inbox.updateNotificationStatus(notification, "READ", true)
        if (notification.notificationType == 22 || notification.notificationType == 17) {
            NotificationRouter.routeNotificationByType(hostActivity, notification, null)
        } else {
            FragmentNavigator.addFragmentOptionalBackStack(hostActivity, NotificationDetailFragment.newInstance(notification, true), NotificationDetailFragment.getTag(), true)
        }
    }

    override fun getFragmentId(): Long = 0

    override fun getDataSource(): CategoryLoader? = null

    private inner class RowAdapter : RecyclerView.Adapter<RowHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
            RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_notification_v3, parent, false))

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            val notification = items[position]
            holder.title.text = notification.title
            // Only READ gets normal weight; UNREAD, null or any other status is bold.
            holder.title.setTypeface(null, if (notification.status == "READ") Typeface.NORMAL else Typeface.BOLD)
            holder.date.text = DateUtils.formatIsoDateDayMonthUtc(notification.createdAt)
            // The listener captures this row's notification, so it is replaced on each bind as
            // rows are recycled.
            holder.itemView.setOnClickListener { open(notification) }
        }

        override fun getItemCount(): Int = items.size
    }

    private class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_notification_title)
        val date: TextView = view.findViewById(R.id.tv_notification_date)
    }
}
