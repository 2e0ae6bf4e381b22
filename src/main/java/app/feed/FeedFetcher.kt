/*
 * Declares a paged feed request taking a feed type, page number and size, a location JSON string,
 * and separate success and error callbacks.
 */
package app.feed

import app.adapter.base.VerifyEmailCallback
import app.api.ResponseHandler
import com.fenrimex.android.network.models.response.feed.FeedData

interface FeedFetcher {
    fun fetchFeed(
        feedType: String,
        pageNumber: Int,
        pageSize: Int,
        latLongJSONObject: String,
        listener: VerifyEmailCallback<FeedData>,
        errorListener: ResponseHandler
    )
}
