/*
 * Shows a paged strip of feed cards built from presenter results. onContentViewCreated asks
 * FeedPresenter for posts, and the onPostsLoaded and onFeedIdle callbacks both run buildFeedItems
 * and then updateFeedUi. buildFeedItems puts task items (type 4) from rtwData ahead of post items
 * (type 2). It then picks one of three layouts that may insert the OE card (type 1), trim the list
 * and append a footer (type 3). updateFeedUi reuses the existing FeedPagerAdapter when there is
 * one and otherwise calls setupPager to create it. showOeFeed, rtwData and microData come from the
 * arguments in onCreate or from the setters, and are read again on every rebuild.
 */
package feed

import feedanalytics.FeedAnalytics
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.LoadingFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.EvribexVo
import com.fenrimex.android.db.greendao.models.PostVo
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.response.rtw.RTWData
import dashboard.DashboardFragment as DashboardFragmentV2
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.DialogUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setVisible
import kotlin.random.Random
import app.adapter.base.CategoryLoader
import app.adapter.base.RetryListener
import app.feed.model.FeedItem
import org.parceler.Parcels
import app.feed.FeedPresenter
import views.FeedListView

class FeedMainFragmentV2 : LoadingFragment(), FeedListView, RetryListener {

    companion object {
        /**
         * Passed as the tag of the failure dialog opened in showMessage.
         */
        val tag: String = FeedMainFragmentV2::class.java.simpleName
        /**
         * Parcels.wrap lets the model objects travel in the Bundle; onCreate reads the same three
         * keys back, so the key strings must match there.
         */
        fun newInstance(showOeFeed: Boolean, rtwData: RTWData?, microData: EvribexVo?) : Fragment {
            return FeedMainFragmentV2().apply {
                val args = Bundle().apply {
                    putBoolean("should_show_oe", showOeFeed)
                    putParcelable("rtwData", Parcels.wrap(rtwData))
                    putParcelable("oe_evribex_data", Parcels.wrap(microData))
                }
                arguments = args
            }
        }
    }

    private var showOeFeed: Boolean = false
    private var feedPresenter: FeedPresenter? = null
    private var pagerAdapter: FeedPagerAdapter? = null
    private var rtwData: RTWData? = null
    private var microData: EvribexVo? = null
    /**
     * Set when the failure dialog opens so later bracketed messages do not open more dialogs; only
     * onRetry clears it.
     */
    private var alertShown: Boolean = false
    /**
     * Kept so the previous mediator can be detached before a new one is attached to the same
     * TabLayout and pager.
     */
    private var tabMediator: TabLayoutMediator? = null

    private fun configureOeTab(tab: TabLayout.Tab, position: Int) {
        // The when has no branches, so each tab keeps its default look and the TabLayout only
        // mirrors the pager's page count and position.
        when(position) {
        }
    }

    //build viewpager for oe fragment
    private fun setupPager(feedData: List<FeedItem>) {
        // Without a host activity nothing is built, and control falls through to hide the feed
        // container.
        if (hostActivity != null) {
            pagerAdapter = FeedPagerAdapter(this, feedData)
            view?.findViewById<ViewPager2>(R.id.vp_feed_oe)?.apply {
                offscreenPageLimit = 1
                adapter = pagerAdapter
                // Detaching first stops the old mediator from still syncing this pager with the
                // tab layout.
                tabMediator?.detach()
                tabMediator = TabLayoutMediator(requireView().findViewById(R.id.vpi_feed_oe), this) { tab, position ->
                    configureOeTab(tab, position)
                }
                tabMediator?.attach()

                // ViewPager2 holds its pages in an internal RecyclerView at child 0; 28dp of
                // padding on both sides with clipToPadding off lets the neighbouring cards peek in
                // at the edges.
                val recyclerView = getChildAt(0) as RecyclerView
                val padding = UiUtils.dpToPx(28)
                recyclerView.setPadding(padding, 0, padding, 0)
                recyclerView.clipToPadding = false

                // Adds a 14dp gap between adjacent pages on top of the peek padding.
                val pageMarginPx = UiUtils.dpToPx(14)
                setPageTransformer(MarginPageTransformer(pageMarginPx))
            }

            // registerOnPageChangeCallback returns Unit, so registered is non-null exactly when
            // the pager view was found; the method then returns and the container stays visible.
            val registered = view?.findViewById<ViewPager2>(R.id.vp_feed_oe)
                    ?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageSelected(position: Int) {
                            // Posting runs notifyDataSetChanged after the current pass rather than
                            // inside the selection callback.
                            view?.findViewById<ViewPager2>(R.id.vp_feed_oe)?.post {
                                pagerAdapter?.notifyDataSetChanged()
                            }
                        }
                    })
            if (registered != null) {
                return
            }
        }
        // Reached when there is no host activity or no pager view, so there is nothing to show.
        view?.findViewById<LinearLayout>(R.id.ctl_feed_parent)?.setGone()
    }

    //build task items followed by post items
    private fun buildPostItems(posts: List<PostVo>): MutableList<FeedItem> {
        // Tasks come first, which lets startsWithTask detect them by checking index 0 only.
        val feedItems : MutableList<FeedItem> = buildTaskItems()
        posts.forEach { post ->
            if (!TextUtils.isEmpty(post.postCoverType) && post.postCoverType.contains("video")) {
                // Draws 1 or 2 and only 2 leaves no remainder, so roughly half the video posts get
                // playVideo true.
                val playVideo = IntRange(1, 2).random(Random) % 2 == 0
                feedItems.add(FeedItem(2, post, playVideo))
            } else {
                feedItems.add(FeedItem(2, post))
            }
        }
        return feedItems
    }

    //build items for rtwfragment
    private fun buildTaskItems(): MutableList<FeedItem> {
        val taskItems = mutableListOf<FeedItem>()
        // Inserting at index on an initially empty list appends in order, so tasks keep the order
        // of rtwData.tasks; a null rtwData or task list gives an empty list.
        rtwData?.tasks?.forEachIndexed{ index, task ->
            taskItems.add(index, FeedItem(4, task))
        }
        return taskItems
    }

    /**
     * The first matching branch wins: a list led by a task uses the task layouts even when
     * showOeFeed is false, since those layouts check showOeFeed themselves. Otherwise the OE
     * layout is used, and failing that only a footer is added.
     */
    private fun buildFeedItems(posts: List<PostVo>): MutableList<FeedItem> {
        val listItems = buildPostItems(posts)
        return when {
            startsWithTask(listItems) -> buildTaskLayout(listItems)
            showOeFeed -> buildItemsWithOe(listItems)
            else -> appendFooter(listItems)
        }
    }

    private fun appendFooter(listItems: MutableList<FeedItem>): MutableList<FeedItem> {
        val items = listItems
        // An empty list stays empty, so updateFeedUi hides the feed instead of showing a lone
        // footer.
        if (items.isNotEmpty()) {
            items.add(FeedItem(3, null))
        }
        return items
    }

    private fun buildItemsWithOe(listItems: MutableList<FeedItem>): MutableList<FeedItem> {
        var oeIncluded = false
        // Any non-null microData puts the OE card first; when planYear is null the card is built
        // with null data.
        microData?.let {
            if (it.planYear != null) {
                listItems.add(index = 0, element = FeedItem(1, it))
            } else {
                listItems.add(index = 0, element = FeedItem(1, null))
            }
            oeIncluded = true
        }

        val feedItems = listItems
        when {
            feedItems.isEmpty() -> {
                view?.findViewById<TabLayout>(R.id.vpi_feed_oe)?.setGone()
                return feedItems
            }
            // Example: the OE card plus 3 posts makes 4 items, so the last post is dropped and a
            // footer added, giving 4 pages. Without the OE card, 4 posts become 5 pages.
            feedItems.size > 3 -> {
                if (oeIncluded) {
                    feedItems.removeAt(feedItems.size - 1)
                }
                feedItems.add(FeedItem(3, null))
            }
            feedItems.size > 1 -> {
                feedItems.add(FeedItem(3, null))
            }
            // The list holds exactly one item here: a lone post gains a footer, while a lone OE
            // card is left as it is.
            !oeIncluded -> {
                feedItems.add(FeedItem(3, null))
            }
        }
        val tabLayout = view?.findViewById<TabLayout>(R.id.vpi_feed_oe)
        // Tabs show only when there is more than one page to move between.
        if (feedItems.size <= 1) {
            tabLayout?.setGone()
        } else {
            tabLayout?.setVisible()
        }
        return feedItems
    }

    /**
     * Used when exactly one task leads the list. The OE card goes at index 1, right after the
     * task, and only when showOeFeed is set.
     */
    private fun fitListForSingleTask(listItems: MutableList<FeedItem>): MutableList<FeedItem> {
        var oeIncluded = false
        var nTaskPosition: Int
        microData?.takeIf { showOeFeed }?.let {
            if (it.planYear != null) {
                listItems.add(1, FeedItem(1, it))
            } else {
                listItems.add(1, FeedItem(1, null))
            }
            oeIncluded = true
        }

        val feedItems = listItems
        nTaskPosition = feedItems.size

        when {
            // With the OE card, the counts work out as follows. 5 items drop two and gain a footer
            // (4 pages). 3 items (task, OE, one post) gain a footer. 4 items, or 6 and more, drop
            // the last item and gain a footer. 2 items (task plus OE) are left without a footer.
            oeIncluded -> when (nTaskPosition) {
                5 -> {
                    feedItems.removeAt(feedItems.size - 1)
                    feedItems.removeAt(feedItems.size - 1)
                    feedItems.add(FeedItem(3, null))
                }
                3 -> {
                    feedItems.add(FeedItem(3, null))
                }
                in 6..Int.MAX_VALUE, 4 -> {
                    feedItems.removeAt(nTaskPosition - 1)
                    feedItems.add(FeedItem(3, null))
                }
            }
            // Without the OE card, 4 or more items lose the last one before the footer, so a task
            // plus 4 posts becomes task, 3 posts, footer. 2 or 3 items only gain a footer, and a
            // lone task gets none.
            nTaskPosition >= 4 -> {
                feedItems.removeAt(nTaskPosition - 1)
                feedItems.add(FeedItem(3, null))
            }
            nTaskPosition > 1 -> {
                feedItems.add(FeedItem(3, null))
            }
        }
        return feedItems
    }

    private fun buildTaskLayout(listItems: MutableList<FeedItem>): MutableList<FeedItem> {
        // A null task list returns an empty list, which makes updateFeedUi hide the feed. More
        // than one task selects the layout that places the OE card after the first two tasks.
        return if (rtwData?.tasks == null) {
            mutableListOf()
        } else {
            if (rtwData?.tasks!!.size > 1) {
                fitListForMultipleTasks(listItems)
            } else {
                fitListForSingleTask(listItems)
            }
        }
    }

    private fun fitListForMultipleTasks(listItems: MutableList<FeedItem>): MutableList<FeedItem> {
        var nTaskPosition: Int
        var oeIncluded = false
        // Index 2 is always in range here because the list already holds at least two tasks.
        microData?.takeIf { showOeFeed }?.let {
            if (it.planYear != null) {
                listItems.add(2, FeedItem(1, it))
            } else {
                listItems.add(2, FeedItem(1, null))
            }
            oeIncluded = true
        }

        val feedItems = listItems
        nTaskPosition = feedItems.size

        when {
            // With the OE card, the counts work out as follows. 6 items drop two and gain a footer
            // (5 pages). 4 items gain a footer. 5 items, or 7 and more, drop the last item and
            // gain a footer. 3 items (two tasks and OE) are left alone.
            oeIncluded -> when (nTaskPosition) {
                6 -> {
                    feedItems.removeAt(feedItems.size - 1)
                    feedItems.removeAt(feedItems.size - 1)
                    feedItems.add(FeedItem(3, null))
                }
                4 -> {
                    feedItems.add(FeedItem(3, null))
                }
                in 7..Int.MAX_VALUE, 5 -> {
                    feedItems.removeAt(nTaskPosition - 1)
                    feedItems.add(FeedItem(3, null))
                }
            }
            // Without the OE card, 5 or more items drop the last two before the footer and 4 items
            // drop one. 3 items just gain a footer, and two tasks alone get none.
            nTaskPosition >= 5 -> {
                feedItems.removeAt(feedItems.size - 1)
                feedItems.removeAt(feedItems.size - 1)
                feedItems.add(FeedItem(3, null))
            }
            nTaskPosition == 4 -> {
                feedItems.removeAt(nTaskPosition - 1)
                feedItems.add(FeedItem(3, null))
            }
            nTaskPosition > 2 -> {
                feedItems.add(FeedItem(3, null))
            }
        }
        return feedItems
    }

    private fun startsWithTask(listItems: List<FeedItem>): Boolean {
        // Checking only the first item works because buildPostItems puts every task before any
        // post.
        return listItems.isNotEmpty() && listItems[0].type == 4
    }

    private fun updateFeedUi(feedItems: List<FeedItem>) {
        // An empty list hides the whole feed container and tells a parent DashboardFragment to
        // hide engagement; otherwise both are switched on.
        if (feedItems.isEmpty()) {
            view?.findViewById<LinearLayout>(R.id.ctl_feed_parent)?.setGone()
            (parentFragment as? DashboardFragmentV2)?.setShowEngagement(false)
            return
        }
        view?.findViewById<LinearLayout>(R.id.ctl_feed_parent)?.setVisible()
        (parentFragment as? DashboardFragmentV2)?.setShowEngagement(true)

        var adapterUpdated = false
        // With an existing adapter, the pager is unbound, the items are swapped and the adapter is
        // bound again, so the pager lays out its pages anew from the new list.
        pagerAdapter?.let { adapter ->
            view!!.findViewById<ViewPager2>(R.id.vp_feed_oe).adapter = null
            adapter.updateItems(feedItems)
            view!!.findViewById<ViewPager2>(R.id.vp_feed_oe).adapter = adapter
            view?.findViewById<ViewPager2>(R.id.vp_feed_oe)?.let { viewPager ->
                when {
                    viewPager.adapter == null -> {
                        view?.findViewById<LinearLayout>(R.id.ctl_feed_parent)?.setGone()
                        return
                    }
                    else -> {
                        // Returns to the first page and rebuilds the mediator, so the tabs follow
                        // the new item count.
                        viewPager.setCurrentItem(0)
                        tabMediator?.detach()
                        tabMediator = TabLayoutMediator(
                            requireView().findViewById(R.id.vpi_feed_oe),
                            viewPager) { tab, position ->
                            configureFeedTab(tab, position)
                        }
                        tabMediator?.attach()

                        // the pager is only kept when the tab indicator could be updated
                        if (feedItems.size > 1) {
                            view?.findViewById<TabLayout>(R.id.vpi_feed_oe)?.let {
                                it.setVisible()
                                adapterUpdated = true
                            }
                        } else {
                            view?.findViewById<TabLayout>(R.id.vpi_feed_oe)?.let {
                                it.setGone()
                                adapterUpdated = true
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first load, when no adapter exists yet, or when the tab layout could not
        // be found; setupPager then creates a new adapter.
        if (!adapterUpdated) {
            setupPager(feedItems)
        }
    }

    private fun configureFeedTab(tab: TabLayout.Tab, position: Int) {
        when(position){
        }
    }

    override fun onContentViewCreated(view: View) {
        // feedPresenter is created in onCreate with this fragment as its view; if it is null, this
        // call does nothing.
        feedPresenter?.loadPosts("US", 4, 0, "published")
    }

    override fun onFeedIdle() {
        // Callbacks can arrive after the fragment is gone, so UI work runs only while AppUtils
        // reports the fragment alive.
        if(!AppUtils.isFragmentAlive(this))
            return
        // With no posts the feed can still show tasks and the OE card, because the layouts run on
        // an empty post list.
        updateFeedUi(buildFeedItems(mutableListOf()))
    }

    /**
     * Only stores the values; they take effect on the next buildFeedItems run, not on the pager
     * already shown.
     */
    fun setOeData(showOeFeed: Boolean, microData: EvribexVo?) {
        this.showOeFeed = showOeFeed
        this.microData = microData
    }

    fun setRtwData(rtwData: RTWData?){
        this.rtwData = rtwData
    }

    override fun onRetry() {
        // Lets the next bracketed message open the failure dialog again.
        alertShown = false
    }

    override fun onPostsLoaded(data: List<PostVo>) {
        if(!AppUtils.isFragmentAlive(this))
            return
        updateFeedUi(buildFeedItems(data))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        feedPresenter = FeedPresenter(this, FeedAnalytics())
        arguments?.let {
            showOeFeed = it.getBoolean("should_show_oe")
            // Unwraps the values newInstance stored under the same keys; when there are no
            // arguments, the field defaults stay.
            rtwData = Parcels.unwrap<RTWData>(it.getParcelable<Parcelable>("rtwData"))
            microData = Parcels.unwrap<EvribexVo>(it.getParcelable<Parcelable>("oe_evribex_data"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_oe, container, false)

    override fun onDestroy() {
        // Releases the presenter before the superclass tears the fragment down.
        feedPresenter?.release()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showMessage(message: String?, logFailureDetails: LogFailureRequest?) {
        if(!AppUtils.isFragmentAlive(this)){
            return
        }
        // Null and empty messages are ignored. A bracketed message opens the failure dialog at
        // most once until onRetry, with this fragment as the retry listener. Any other message
        // becomes a toast.
        message?.let {
            when {
                it.isEmpty() -> return
                AppUtils.isBracketed(it) -> {
                    if (!alertShown) {
                        alertShown = true
                        DialogUtils.showLogFailureDialog(hostActivity, message, logFailureDetails, FeedMainFragmentV2.tag, this, true, true)
                    }
                }
                else -> UiUtils.showToast(it)
            }
        }
    }

    override fun getFragmentId(): Long = 0L

    override fun getDataSource(): CategoryLoader? = null
}
