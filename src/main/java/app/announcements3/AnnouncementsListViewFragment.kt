/*
 * Lists announcements, starting with a first page cached as JSON in a DbResponse and then loading
 * further pages through AnnouncementsViewModel as the user scrolls down. onCreateView builds the
 * view model and subscribes to it before inflating the layout. onContentViewCreated parses the
 * cache, builds the adapter and adds the scroll listener that calls loadNextPage near the end of
 * the list. loadingMore and the adapter's loading flag are raised when a page is requested and
 * cleared by either the error observer or the data observer, which keeps requests one at a time.
 * Tapping an item opens AnnouncementDetailFragment, and the close button pops this screen.
 */
package app.announcements3

import com.fenrimex.android.R
import android.net.UrlQuerySanitizer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.base.CategoryLoader
import app.announcements.AnnouncementsAdapter
import app.announcements2.AnnouncementsRepository
import app.announcements2.AnnouncementsService
import app.announcements2.AnnouncementsViewModel
import app.dashboard.HomeTabsFragment
import app.notification.ui.NotificationsContainerFragment
import app.ui.base.FragmentNavigator
import app.ui.base.LoadingFragment
import com.google.gson.Gson
import com.fenrimex.android.db.DbUtils
import com.fenrimex.android.db.greendao.models.DbResponse
import com.fenrimex.android.network.models.response.announcements.AnnouncementData
import com.fenrimex.android.network.models.response.announcements.AnnouncementsData
import com.fenrimex.android.utils.UiUtils

class AnnouncementsListViewFragment : LoadingFragment() {

    /**
     * Created in onCreateView; it is observed there and asked for further pages in loadNextPage.
     */
    private var viewModel: AnnouncementsViewModel? = null
    /**
     * Stays null when no cached data was found, in which case the observers have no list to
     * update.
     */
    private var announcementsAdapter: AnnouncementsAdapter? = null

    /**
     * Holds the latest page; its nextUrl drives loadNextPage, and each data emission replaces it.
     */
    private var announcementsData: AnnouncementsData? = null
    private var selectedAnnouncement: AnnouncementData? = null
    /**
     * True from the moment a page is requested until the view model emits data or an error; it
     * blocks repeat requests from further scroll events.
     */
    private var loadingMore: Boolean = false

    override fun getDataSource(): CategoryLoader? {
        return null
    }

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)

        // Each time the content view is created, the status bar is set to the dark_3 colour with
        // the light status bar flag.
        requireContext().let { context ->
            UiUtils.setWindowStatusBarColor(
                baseActivity.window,
                ContextCompat.getColor(context, R.color.dark_3)
            )
            UiUtils.setLightStatusBarFlag(baseActivity.window.decorView)
        }

        // Cached first page of announcements
        val cachedAnnouncementsModel = DbUtils.loadById(
            DbResponse::class.java,
            2006L
        )

        // Only the first page comes from the cache; later pages arrive through the announcements
        // observer.
        cachedAnnouncementsModel?.let {
            announcementsData = Gson().fromJson(
                cachedAnnouncementsModel.response,
                AnnouncementsData::class.java
            )
        }

        requireView().findViewById<ImageView>(R.id.imageViewAdd)?.let {
            it.visibility = View.GONE
        }

        requireView().findViewById<ImageView>(R.id.imageViewClose)?.let {
            it.setOnClickListener(this)
        }

        // With no cached data or a null announcements list, the method returns here, so no adapter
        // or scroll listener is set up and the list stays empty.
        val announcements =
            announcementsData?.let { announcementsData -> announcementsData.announcements } ?: return

        // Null entries are dropped before the list reaches the adapter; the same filter is applied
        // to each later page.
        val announcementsList = ArrayList(announcements.filterNotNull())

        // The detail sheet is opened with fromNotification false, so closing it only pops the back
        // stack.
        announcementsAdapter = AnnouncementsAdapter(announcementsList) { announcement ->
            selectedAnnouncement = announcement
            FragmentNavigator.addFragmentOptionalBackStack(
                baseActivity,
                AnnouncementDetailFragment.newInstance(announcement, false),
                AnnouncementDetailFragment.getTag(),
                true
            )
        }

        val layoutManager = LinearLayoutManager(context)

        requireView().findViewById<RecyclerView>(R.id.recyclerViewAnnos).apply {
            setLayoutManager(layoutManager)
            adapter = announcementsAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    // Only downward scrolls are checked, so upward scrolls never start a load.
                    if (dy > 0) {
                        val visibleItemCount = layoutManager.childCount
                        val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()
                        val itemCount = announcementsAdapter?.itemCount

                        if (!loadingMore && itemCount != null) {
                            // Fires once the last item is on screen. For example, 5 visible items
                            // starting at position 15 with 20 items in total gives 5 + 15 = 20,
                            // which meets itemCount and loads the next page.
                            if (visibleItemCount + pastVisibleItems >= itemCount) {
                                loadNextPage()
                            }
                        }
                    }
                    super.onScrolled(recyclerView, dx, dy)
                }
            })
        }
    }

    private fun loadNextPage() {
        announcementsData?.let { announcementsData ->
            val nextUrl: String? =
                announcementsData.nextUrl?.takeIf { !UiUtils.isEmptyText(it) }

            nextUrl?.let {
                // Both flags are raised before the request, so scroll events that arrive in the
                // meantime are ignored.
                announcementsAdapter?.loading = true
                loadingMore = true
                // Limit and offset are read from the query of nextUrl; for example,
                // limit=20&offset=40 gives refresh(20, 40).
                var pageSize = UrlQuerySanitizer(nextUrl).getValue("limit")
                val offset = UrlQuerySanitizer(nextUrl).getValue("offset")
                viewModel?.refresh(pageSize.toInt(), offset.toInt())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each view creation builds a new repository and service, but ViewModelProvider returns
        // the view model already stored for this fragment if there is one.
        val announcementsRepository = AnnouncementsRepository(AnnouncementsService())
        viewModel = ViewModelProvider(this,
            AnnouncementsViewModel.AnnouncementsViewModelFactory(announcementsRepository)
        ).get(AnnouncementsViewModel::class.java)

        // Subscribed before the layout is inflated; the observers are bound to the view lifecycle,
        // so they are removed along with the view.
        observeViewModel()

        return inflater.inflate(R.layout.layout_content_announcement, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getFragmentId(): Long = 0

    /**
     * Closes this screen. The notifications container gets its status bar colour back, or the home
     * tabs are reselected when that container is absent, and then the back stack is popped.
     */
    override fun onRefresh() {
        val friendsFragment =
            baseActivity.supportFragmentManager.findFragmentByTag(
                NotificationsContainerFragment.TAG
            ) as? NotificationsContainerFragment
        if (friendsFragment != null) {
            friendsFragment.updateStatusBarColor()
        } else {
            val homeFragment = baseActivity.supportFragmentManager.findFragmentByTag(HomeTabsFragment.TAG) as? HomeTabsFragment
            homeFragment?.onTabReselected()
        }
        baseActivity.supportFragmentManager.popBackStack()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.imageViewClose -> {
                onRefresh()
            }
        }
    }

    private fun observeViewModel() {
        // An error only clears the loading flags, so the next downward scroll to the end retries
        // the same nextUrl.
        viewModel?.getErrorLiveData()?.observe(viewLifecycleOwner) {
            announcementsAdapter?.loading = false
            loadingMore = false
        }

        viewModel?.getAnnouncementsLiveData()?.observe(viewLifecycleOwner) { announcementsData ->

            val newAnnouncements = announcementsData.announcements

            newAnnouncements?.let {
                val moreAnnouncements = ArrayList(newAnnouncements.filterNotNull())
                // New items are appended to the adapter's list rather than replacing it.
                announcementsAdapter?.addAnnouncements(moreAnnouncements)
            }

            // Stored after appending, so the next loadNextPage uses this page's nextUrl.
            this.announcementsData = announcementsData
            announcementsAdapter?.loading = false
            loadingMore = false
        }

        viewModel?.getGetLoadingProgressLiveData()?.observe(viewLifecycleOwner) {
            // Loading progress is not shown on this screen.
        }
    }

    companion object {

        private val TAG = AnnouncementsListViewFragment::class.java.simpleName

        fun getTag(): String {
            return TAG
        }
    }
}
