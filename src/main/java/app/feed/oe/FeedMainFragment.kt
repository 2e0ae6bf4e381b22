/*
 * Shows a horizontally paged feed that mixes task items, an optional OE item, post items and a
 * closing item. onCreate creates the presenter and reads the arguments, and onContentViewCreated
 * starts a post load. onPostsLoaded and onFeedIdle, which uses an empty post list, both run
 * buildFeedItems and then updateFeedItems. buildFeedItems puts tasks from rtwData first and
 * appends the posts, then trims the list along one of three paths, chosen by whether a task leads
 * and by shouldShowOe. updateFeedItems hides the container for an empty list, refreshes
 * feedAdapter when it exists, and otherwise builds the pager in setupViewPager.
 */
package app.feed.oe

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.adapter.base.CategoryLoader
import app.adapter.base.RetryListener
import app.pager.ItemPagerAdapter
import app.ui.base.LoadingFragment
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.EvribexVo
import com.fenrimex.android.db.greendao.models.PostVo
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.response.rtw.RTWData
import com.fenrimex.android.ui.common.views.CustomViewPager
import com.fenrimex.android.ui.common.views.PageIndicator
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.DialogUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setVisible
import org.parceler.Parcels
import feedanalytics.FeedAnalytics
import app.feed.model.FeedItem
import app.feed.FeedPresenter
import views.FeedListView

class FeedMainFragment : LoadingFragment(), FeedListView, RetryListener {

    private var presenter: FeedPresenter? = null

    companion object {
        private val TAG = FeedMainFragment::class.java.simpleName

        fun getTag(): String {
            return TAG
        }

        /**
         * Stores the three values under the same keys that onCreate reads back, wrapping the data
         * objects with Parcels.
         */
        fun newInstance(shouldShowOe: Boolean, rtwData: RTWData?, evribexData: EvribexVo?): Fragment {
            val bundle = Bundle()
            bundle.putBoolean("should_show_oe", shouldShowOe)
            bundle.putParcelable("rtwData", Parcels.wrap(rtwData))
            bundle.putParcelable("oe_evribex_data", Parcels.wrap(evribexData))
            val fragment = FeedMainFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * Null until setupViewPager first runs and again after onDestroyView; updateFeedItems uses it
     * to choose between refreshing the pager and building it.
     */
    private var feedAdapter: ItemPagerAdapter? = null
    private var shouldShowOe: Boolean = false
    private var rtwData: RTWData? = null
    private var evribexData: EvribexVo? = null
    /**
     * Shared between showMessage and onRetry, and starts false for each new fragment instance.
     */
    private var messageShown = false

    override fun getFragmentId(): Long = 0

    override fun getDataSource(): CategoryLoader? {
        return null
    }

    override fun showMessage(message: String?, feedFailure: LogFailureRequest?) {
        // A message that arrives while the fragment is inactive, or that is null or empty, is
        // dropped without a toast or dialog.
        if (!AppUtils.isFragmentActive(this)) return
        if (message.isNullOrEmpty()) return
        if (AppUtils.isBracketed(message)) {
            // Bracketed messages open the failure dialog only once until onRetry clears
            // the flag. Later ones are dropped, and other messages always go to a toast.
            if (!messageShown) {
                messageShown = true
                // Passes this fragment as the RetryListener, which gives the dialog a way to reach
                // onRetry and clear messageShown.
                DialogUtils.showLogFailureDialog(hostActivity, message, feedFailure, TAG, this, true, false)
            }
        } else {
            UiUtils.showToast(message)
        }
    }

    override fun onRetry() {
        messageShown = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = FeedPresenter(this, FeedAnalytics())
        // When arguments exist, they overwrite any values given earlier through setOeData or
        // setRtwData.
        arguments?.let {
            shouldShowOe = it.getBoolean("should_show_oe")
            rtwData = Parcels.unwrap(it.getParcelable("rtwData")) as RTWData?
            evribexData = Parcels.unwrap(it.getParcelable("oe_evribex_data")) as EvribexVo?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.feed_fragment_view, container, false)
    }

    override fun onContentViewCreated(view: View) {
        // Starts a post load each time the content view is created; the item list is rebuilt from
        // scratch in onPostsLoaded and onFeedIdle.
        presenter?.loadPosts("US", 4, 0, "published")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the adapter makes the first updateFeedItems after the view is recreated go
        // through setupViewPager and bind the new pager.
        feedAdapter = null
    }

    override fun onDestroy() {
        presenter?.release()
        super.onDestroy()
    }

    private fun setupViewPager(feedList: List<FeedItem>) {
        // If there is no child fragment manager, the whole feed container is hidden and no pager
        // is set up.
        childFragmentManager?.let {
            feedAdapter = ItemPagerAdapter(it, feedList)
        } ?: run {
            view?.findViewById<LinearLayout>(R.id.ctl_feed_parent)?.setGone()
            return
        }

        // When the pager view is not found, the container is hidden.
        view?.findViewById<CustomViewPager>(R.id.vp_feed_oe)?.let {

            it.adapter = feedAdapter

            // 28dp of side padding with clipToPadding off lets neighbouring pages show at the
            // edges, and the 14dp page margin separates them.
            val padding = UiUtils.dpToPx(28)
            it.clipToPadding = false
            it.setPadding(padding, 0, padding, 0)
            it.pageMargin = UiUtils.dpToPx(14)

            // The indicator gets its drawables before setViewPager binds it to this pager.
            view?.findViewById<PageIndicator>(R.id.vpi_feed_oe)?.setSelectedDrawable(R.drawable.page_indicator_selected)
            view?.findViewById<PageIndicator>(R.id.vpi_feed_oe)?.setUnSelectedDrawable(R.drawable.page_indicator_unselected)
            view?.findViewById<PageIndicator>(R.id.vpi_feed_oe)?.setViewPager(it)
        } ?: view?.findViewById<LinearLayout>(R.id.ctl_feed_parent)?.setGone()
    }

    // Item types: 1 = OE evribex, 2 = post, 3 = closing item, 4 = task
    private fun buildFeedItems(posts: List<PostVo>): MutableList<FeedItem> {
        // When rtwData has tasks, the list starts with a task and the task path runs even if
        // shouldShowOe is false; the OE path runs only when there are no tasks.
        val feedList = buildPostItems(posts)
        if (hasTaskHeader(feedList)) {
            return arrangeTaskItems(feedList)
        } else if (shouldShowOe) {
            return arrangeItemsWithOe(feedList)
        } else {
            return appendSpacerItem(feedList)
        }
    }

    private fun arrangeTaskItems(feedList: MutableList<FeedItem>): MutableList<FeedItem> {
        // Chooses a path by task count; with no rtwData or tasks, the result is an empty list,
        // which updateFeedItems hides.
        return rtwData?.tasks?.let {
            return if (it.size > 1) {
                arrangeMultiTaskItems(feedList)
            } else {
                arrangeSingleTaskItems(feedList)
            }
        } ?: return mutableListOf()
    }

    private fun arrangeMultiTaskItems(feedList: MutableList<FeedItem>): MutableList<FeedItem> {
        var hasOe = false
        evribexData?.let {
            if (shouldShowOe) {
                it.planYear?.run {
                    // Tasks fill the front of the list, so index 2 puts the OE item after the
                    // first two tasks. The item carries the evribex data only when planYear is
                    // set; otherwise its data is null.
                    feedList.add(2, FeedItem(1, it))
                } ?: feedList.add(2, FeedItem(1, null))
                hasOe = true
            }
        }
        // The size includes the OE item. With 2 tasks, 3 posts and the OE item, size 6 drops the
        // last two posts and ends with a closing item, giving 5; a size of 5 or over 6 swaps the
        // last item for the closing item; 4 gets one added; tasks plus OE alone, size 3, get none.
        val size = feedList.size
        if (hasOe) {
            when {
                size == 6 -> {
                    feedList.removeAt(feedList.size - 1)
                    feedList.removeAt(feedList.size - 1)
                    feedList.add(FeedItem(3, null))
                }
                size > 6 || size == 5 -> {
                    feedList.removeAt(size - 1)
                    feedList.add(FeedItem(3, null))
                }
                size == 4 -> feedList.add(FeedItem(3, null))
            }
        } else {
            // Without OE, 2 tasks and 3 posts (size 5) lose two posts and gain a closing item,
            // giving 4. Size 4 swaps its last post for the closing item, size 3 appends one, and
            // two tasks alone get none.
            when {
                size >= 5 -> {
                    feedList.removeAt(feedList.size - 1)
                    feedList.removeAt(feedList.size - 1)
                    feedList.add(FeedItem(3, null))
                }
                size == 4 -> {
                    feedList.removeAt(size - 1)
                    feedList.add(FeedItem(3, null))
                }
                size > 2 -> feedList.add(FeedItem(3, null))
            }
        }
        return feedList
    }

    private fun arrangeSingleTaskItems(feedList: MutableList<FeedItem>): MutableList<FeedItem> {
        var hasOe = false
        evribexData?.let {
            if (shouldShowOe) {
                // With a single task, index 1 puts the OE item directly after it.
                it.planYear?.run {
                    feedList.add(1, FeedItem(1, it))
                } ?: feedList.add(1, FeedItem(1, null))
                hasOe = true
            }
        }
        val size = feedList.size
        // Thresholds are one lower than in the multi-task path. With OE, 1 task and 3 posts (size
        // 5) lose two posts and end with a closing item, giving 4; a size of 4 or over 5 swaps the
        // last item; 3 appends one; the task and OE item alone get none.
        if (hasOe) {
            when {
                size == 5 -> {
                    feedList.removeAt(feedList.size - 1)
                    feedList.removeAt(feedList.size - 1)
                    feedList.add(FeedItem(3, null))
                }
                size > 5 || size == 4 -> {
                    feedList.removeAt(size - 1)
                    feedList.add(FeedItem(3, null))
                }
                size == 3 -> feedList.add(FeedItem(3, null))
            }
        } else {
            // Without OE, 4 or more items swap the last item for the closing item, 2 or 3 items
            // append one, and a lone task gets none.
            when {
                size >= 4 -> {
                    feedList.removeAt(size - 1)
                    feedList.add(FeedItem(3, null))
                }
                size > 1 -> feedList.add(FeedItem(3, null))
            }
        }
        return feedList
    }

    private fun hasTaskHeader(feedList: List<FeedItem>): Boolean {
        // buildTaskItems puts every task at the front, so the first item alone shows whether any
        // task exists.
        return feedList.isNotEmpty() && feedList[0].type == 4
    }

    private fun buildPostItems(posts: List<PostVo>): MutableList<FeedItem> {

        // Posts are appended after the task items, so the tasks stay first.
        val feedList = buildTaskItems()

        for (post in posts) {
            var hasVideo = false
            if (!TextUtils.isEmpty(post.postCoverType) && post.postCoverType.contains("video")) {
                // Picks 1 or 2 at random, so a post whose cover type contains "video" gets
                // hasVideo true in about half of the builds.
                val number = (1..2).random()
                if (number % 2 == 0) {
                    hasVideo = true
                }
                feedList.add(FeedItem(2, post, hasVideo))
            } else {
                feedList.add(FeedItem(2, post))
            }
        }
        return feedList
    }

    private fun appendSpacerItem(feedList: MutableList<FeedItem>): MutableList<FeedItem> {
        // An empty list stays empty so updateFeedItems can hide the container.
        if (feedList.isNotEmpty()) {
            feedList.add(FeedItem(3, null))
        }
        return feedList
    }

    private fun arrangeItemsWithOe(feedList: MutableList<FeedItem>): MutableList<FeedItem> {
        var hasOe = false
        evribexData?.let {
            it.planYear?.run {
                // The OE item leads whenever evribex data exists, even without a planYear.
                feedList.add(0, FeedItem(1, it))
            } ?: feedList.add(0, FeedItem(1, null))
            hasOe = true
        }

        // The list is empty only when there are no posts and no evribex data.
        if (feedList.isEmpty()) {
            view?.findViewById<PageIndicator>(R.id.vpi_feed_oe)?.setGone()
            return feedList
        }

        // With OE, the OE item plus 4 posts (size 5) drops the last post and adds a closing item,
        // so the size stays 5. Without OE, 4 posts become 5 items. Sizes 2 and 3 just append the
        // closing item, a lone post gets one, and a lone OE item gets none.
        if (feedList.size > 3) {
            if (hasOe) feedList.removeAt(feedList.size - 1)
            feedList.add(FeedItem(3, null))
        } else if (feedList.size > 1) {
            feedList.add(FeedItem(3, null))
        } else if (!hasOe) {
            feedList.add(FeedItem(3, null))
        }

        // The indicator is hidden when only one page remains, such as a lone OE item.
        if (feedList.size <= 1) {
            view?.findViewById<PageIndicator>(R.id.vpi_feed_oe)?.setGone()
        } else {
            view?.findViewById<PageIndicator>(R.id.vpi_feed_oe)?.setVisible()
        }

        return feedList
    }

    private fun buildTaskItems(): MutableList<FeedItem> {
        val feedList = mutableListOf<FeedItem>()
        // Inserting at the loop index into a list that starts empty keeps the tasks in their given
        // order.
        rtwData?.tasks?.let {
            it.forEachIndexed { index, task ->
                feedList.add(index, FeedItem(4, task))
            }
        }
        return feedList
    }

    override fun onPostsLoaded(posts: List<PostVo>) {
        if (!AppUtils.isFragmentActive(this)) return
        // The list is rebuilt from the current rtwData, evribexData and shouldShowOe.
        updateFeedItems(buildFeedItems(posts))
    }

    override fun onFeedIdle() {
        if (!AppUtils.isFragmentActive(this)) return
        // With no posts, only task, OE and closing items can appear; if none do, the list is empty
        // and the container is hidden.
        val posts: List<PostVo> = ArrayList()
        updateFeedItems(buildFeedItems(posts))
    }

    private fun updateFeedItems(feedList: MutableList<FeedItem>) {

        if (feedList.isEmpty()) {
            view?.findViewById<LinearLayout>(R.id.ctl_feed_parent)?.setGone()
            return
        }

        view?.findViewById<LinearLayout>(R.id.ctl_feed_parent)?.setVisible()

        // Falls back to a fresh pager setup when the pager or its indicator is missing
        feedAdapter?.run {
            // An existing adapter only gets its data replaced; setupViewPager runs only when
            // feedAdapter is null, as on the first load or after onDestroyView.
            updateData(feedList)
            view?.findViewById<CustomViewPager>(R.id.vp_feed_oe)?.let { pager ->

                if (pager.adapter == null) {
                    // This return leaves updateFeedItems entirely, with the container hidden.
                    view?.findViewById<LinearLayout>(R.id.ctl_feed_parent)?.setGone()
                    return
                }

                // The view jumps back to the first page because the whole list was replaced.
                pager.currentItem = 0

                // Rebinding the indicator lets it pick up the new page count.
                view?.findViewById<PageIndicator>(R.id.vpi_feed_oe)?.setViewPager(pager)

                if (feedList.size > 1) {
                    view?.findViewById<PageIndicator>(R.id.vpi_feed_oe)?.setVisible()
                } else {
                    view?.findViewById<PageIndicator>(R.id.vpi_feed_oe)?.setGone()
                }
            }

        } ?: setupViewPager(feedList)
    }

    /**
     * Only stores the values, which take effect on the next onPostsLoaded or onFeedIdle; nothing
     * is redrawn here.
     */
    fun setOeData(shouldShowOe: Boolean, dynamicOeEvribexData: EvribexVo?) {
        this.shouldShowOe = shouldShowOe
        this.evribexData = dynamicOeEvribexData
    }

    /**
     * buildTaskItems and arrangeTaskItems read this value on the next rebuild.
     */
    fun setRtwData(rtwData: RTWData?) {
        this.rtwData = rtwData
    }

}
