/*
 * Shows a horizontal, snapping strip of news feed posts loaded by FeedPresenter, which calls back
 * into this fragment through FeedListView. refreshFeed runs when the view is created, resets the
 * presenter and asks it for posts. onPostsLoaded copies the posts into a local buffer and hands
 * them to showPosts, which hides the strip when the list is empty and otherwise feeds the adapter,
 * creating it on first use. A DeferredAction is suspended when loading starts and resumed once the
 * presenter reports no load running. Tapping a post routes to an in-app category or opens the post
 * in a webview, then logs analytics.
 */
package com.fenrimex.android.ui.dashboard.v3.fragments

import app.dashboard.adapters.FeedAdapter
import app.analytics.AnalyticsEvent2
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import app.ui.base.LoadingFragment
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.PostVo
import com.fenrimex.android.global.GlobalConstants
import com.fenrimex.android.ui.feed.activity.FeedWebviewActivity
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.DeferredAction
import com.fenrimex.android.utils.NotificationRouter
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setVisible
import app.ui.binding.RecyclerListBinding4
import feedanalytics.FeedAnalytics
import app.adapter.base.CategoryLoader
import app.feed.FeedPresenter
import views.FeedListView

class NewsFeedFragment : LoadingFragment(), FeedListView {
    companion object {
        private val TAG = NewsFeedFragment::class.java.simpleName

        fun newInstance(): NewsFeedFragment {
            return NewsFeedFragment()
        }

        fun getTag(): String = TAG
    }

    private var _binding: RecyclerListBinding4? = null
    /**
     * Holds a view only between onCreateView and onDestroyView; reading it outside that window
     * throws.
     */
    private val binding get() = _binding!!

    private var presenter: FeedPresenter? = null
    private var adapter: FeedAdapter? = null
    /**
     * Buffer owned by the fragment, cleared and refilled by every onPostsLoaded.
     */
    private val posts = mutableListOf<PostVo>()
    /**
     * Suspended by startFeedProgress and resumed by stopProgress. Its action is empty, so unlike
     * the timer in MoreOptionFragment it does not hide a loader.
     */
    private var progressTimer: DeferredAction? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = FeedPresenter(this, FeedAnalytics())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RecyclerListBinding4.inflate(inflater, container, false)
        return binding.root
    }

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        refreshFeed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the adapter makes the next view's first non-empty result build a new adapter
        // for that view's RecyclerView.
        adapter = null
        _binding = null
    }

    override fun showProgress(show: Boolean) {
        super.showProgress(show)
    }

    override fun getFragmentId(): Long = 0

    override fun getDataSource(): CategoryLoader? = null

    /**
     * Resumes the timer only when the presenter reports no load running, so progress stays
     * suspended while a load is still in progress.
     */
    override fun onPostsLoaded(data: List<PostVo>) {
        if (!AppUtils.isFragmentAttached(this)) return
        posts.clear()
        posts.addAll(data)
        showPosts(posts)
        if (presenter?.isLoading() == false) stopProgress()
    }

    /**
     * Runs the same stop check as onPostsLoaded but leaves the posts untouched.
     */
    override fun onFeedIdle() {
        if (!AppUtils.isFragmentAttached(this)) return
        if (presenter?.isLoading() == false) stopProgress()
    }

    /**
     * A load already in progress is cancelled and its progress cycle closed before the new request
     * starts. Both paths pass the same arguments to loadPosts.
     */
    fun refreshFeed() {
        presenter?.resetFeed()
        if (presenter?.isLoading() == true) {
            presenter?.cancelLoad()
            startFeedProgress()
            stopProgress()
            presenter?.loadPosts("US", 2, 0, "published")
        } else {
            startFeedProgress()
            presenter?.loadPosts("US", 2, 0, "published")
        }
    }

    private fun showPosts(newPosts: List<PostVo>) {
        if (newPosts.isEmpty()) {
            binding.feedLayoutRoot.setGone()
            return
        }

        binding.feedLayoutRoot.setVisible()
        // The adapter is created on the first non-empty result for each view. toList hands it a copy, so
        // clearing and refilling posts later does not change the list it holds.
        adapter?.let {
            it.submitPosts(newPosts.toList())
        } ?: setupAdapter(newPosts)
    }

    private fun setupAdapter(newPosts: List<PostVo>) {
        adapter = FeedAdapter { postVo ->
            postVo?.let {
                // A non-null, non-zero deep-link route id goes to the in-app route, with a toast
                // when routing returns false. Otherwise the post opens by its id in the feed
                // webview.
                val routeId = it.postMetadata?.pxDeepLinkRouteId?.toLong()
                when {
                    routeId != null && routeId != 0L -> {
                        if (!NotificationRouter.routeCategoryId(baseActivity, routeId)) {
                            UiUtils.showToast(UiUtils.getAppString(R.string.msg_post_error))
                        }
                    }
                    else -> {
                        FeedWebviewActivity.launch(
                            baseActivity,
                            GlobalConstants.ViewType.TYPE_POST.value,
                            it.postId
                        )
                    }
                }
                // Both analytics calls run after either route, using the post's title and id.
                AnalyticsTracker.logHomeNewsfeedInteraction(
                    it.postTitle,
                    it.postId.toString()
                )
                AnalyticsTracker.forwardEventWithParams(
                    AnalyticsEvent2.dashboard_newsFeed_details_open.value,
                    hashMapOf<String, Any?>(AnalyticsParam.OPTION_NAME.value to it.postTitle)
                )
            } ?: run {
                // A null item opens the feed webview with the posts view type and no post id.
                FeedWebviewActivity.launch(
                    baseActivity,
                    GlobalConstants.ViewType.TYPE_POSTS.value,
                    null
                )
            }
        }

        binding.recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The horizontal layout and LinearSnapHelper make scrolling settle on one post. This setup
        // runs once per view, because onDestroyView clears the adapter.
        LinearSnapHelper().attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.adapter = adapter
        adapter?.submitPosts(newPosts.toList())
    }

    /**
     * Creates the timer on first use in the suspended state; later calls only suspend it again.
     */
    private fun startFeedProgress() {
        if (progressTimer == null) {
            progressTimer = DeferredAction()
            progressTimer!!.suspend()
            progressTimer!!.setAction { }
        } else {
            progressTimer!!.suspend()
        }
    }

    protected fun stopProgress() {
        if (progressTimer != null) {
            progressTimer!!.resume()
        }
    }
}
