/*
 * Renders a mutable list of reviews, plus one extra progress row at the end while the loading flag
 * is set. The row count and view type both derive from that flag and the list size. bindReview
 * lives in the companion, so EditableReviewsAdapter fills its rows the same way.
 */
package app.reviewlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenrimex.android.network.models.response.reviews.Review

/**
 * Read-only list of reviews: title with its star rating and the reviewer, then the text. While a
 * further page loads, a progress row is shown at the end.
 */
class ReviewsAdapter(private val reviews: MutableList<Review>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var loading = false

    class ReviewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(android.R.id.text1)
        val text: TextView = view.findViewById(android.R.id.text2)
    }

    class LoadingHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Positions past the last review are the progress row. For example, 3 reviews with loading on
     * give a count of 4, and position 3 gets type 1.
     */
    override fun getItemViewType(position: Int): Int = if (position < reviews.size) 0 else 1

    override fun getItemCount(): Int = reviews.size + if (loading) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) return LoadingHolder(ProgressBar(parent.context))
        val view = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        return ReviewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ReviewHolder) bindReview(holder, reviews[position])
    }

    fun setLoading(loading: Boolean) {
        // Returning on an unchanged flag avoids notifying an insert or removal of the progress row
        // twice.
        if (this.loading == loading) return
        this.loading = loading
        if (loading) notifyItemInserted(reviews.size) else notifyItemRemoved(reviews.size)
    }

    /**
     * Appends the next page of reviews.
     */
    fun updateReviews(page: List<Review>) {
        // The start index is read before adding, so 10 existing reviews plus a page of 5 notify
        // positions 10 to 14.
        val start = reviews.size
        reviews.addAll(page)
        notifyItemRangeInserted(start, page.size)
    }

    companion object {
        fun bindReview(holder: ReviewHolder, review: Review) {
            // A null rating gives no stars; a rating of 3 gives three star characters.
            val stars = "\u2605".repeat(review.reviewRating ?: 0)
            val author = if (review.isAnonymous == true) null else review.userInfo?.name
            // Null and empty parts are dropped before joining with two spaces, so an anonymous
            // review shows only title and stars.
            holder.title.text = listOfNotNull(review.reviewTitle, stars, author).filter { it.isNotEmpty() }.joinToString("  ")
            holder.text.text = review.reviewDescription
        }
    }
}
