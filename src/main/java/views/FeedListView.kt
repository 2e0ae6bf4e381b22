package views

import app.ui.base.ProgressView
import com.fenrimex.android.db.greendao.models.PostVo

/** Screen that shows the news feed loaded by FeedPresenter. */
interface FeedListView : ProgressView {
    /** The posts loaded so far, newest page included. */
    fun onPostsLoaded(data: List<PostVo>)

    /** A load ended without new posts (none published, or the request failed). */
    fun onFeedIdle()
}
