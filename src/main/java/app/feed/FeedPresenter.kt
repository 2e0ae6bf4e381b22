package app.feed

import app.api.ApiCallback
import app.api.ApiManager
import com.fenrimex.android.db.DbUtils
import com.fenrimex.android.db.greendao.models.PostVo
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.response.common.ApiResponse
import com.fenrimex.android.network.models.response.feed.FeedData
import feedanalytics.FeedAnalytics
import retrofit2.Call
import views.FeedListView

/**
 * Loads news-feed posts (GET /px-client/feed), keeps them in the local store and hands them to the
 * view. Pages with an offset above 0 are added to the posts already loaded; offset 0 starts over.
 * Without a view it only refreshes the stored posts.
 */
class FeedPresenter(private var view: FeedListView?, private val analytics: FeedAnalytics) {

    private var call: Call<ApiResponse<FeedData>>? = null
    private val posts = ArrayList<PostVo>()

    fun isLoading(): Boolean = call != null

    fun loadPosts(country: String, limit: Int, offset: Int, status: String) {
        cancelLoad()
        val request = ApiManager.getInstance().secondaryApi
            .getFeed(AppPref.getApiToken(), AppPref.getApiToken(), country, limit, offset, status)
        call = request
        request.enqueue(object : ApiCallback<FeedData>() {
            override fun onDataMessage(data: FeedData?, message: String?) {
                if (call !== request) return
                call = null
                val page = data?.posts.orEmpty()
                if (offset == 0) {
                    posts.clear()
                    DbUtils.deleteAllOf(PostVo::class.java)
                }
                posts.addAll(page)
                DbUtils.insertOrReplaceList(page)
                if (page.isEmpty() && offset != 0) view?.onFeedIdle() else view?.onPostsLoaded(ArrayList(posts))
            }

            override fun onFailureLogged(code: Int?, url: String?, failure: LogFailureRequest?) {
                if (call !== request) return
                call = null
                view?.onFeedIdle()
            }

            override fun onErrorMessage(message: String?) {
                if (call !== request) return
                call = null
                view?.showMessage(message, null)
                view?.onFeedIdle()
            }
        })
    }

    /** Stops the load in flight; its result is dropped. */
    fun cancelLoad() {
        call?.cancel()
        call = null
    }

    /** Forgets the posts of earlier pages, so the next page starts a new list. */
    fun resetFeed() {
        posts.clear()
    }

    /** Drops the view; later results only update the store. */
    fun release() {
        cancelLoad()
        view = null
    }
}
