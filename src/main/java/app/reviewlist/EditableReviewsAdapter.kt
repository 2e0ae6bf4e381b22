package app.reviewlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenrimex.android.network.models.response.reviews.Review

/**
 * The member's own reviews, shown like ReviewsAdapter rows. A long press on a row takes it off the
 * list and asks for that review to be deleted through onRatingDelete.
 */
class EditableReviewsAdapter(
    private val reviews: MutableList<Review>,
    private val onRatingDelete: (Review) -> Unit
) : RecyclerView.Adapter<ReviewsAdapter.ReviewHolder>() {

    override fun getItemCount(): Int = reviews.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewsAdapter.ReviewHolder {
        val view = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        return ReviewsAdapter.ReviewHolder(view)
    }

    override fun onBindViewHolder(holder: ReviewsAdapter.ReviewHolder, position: Int) {
        val review = reviews[position]
        ReviewsAdapter.bindReview(holder, review)
        holder.itemView.setOnLongClickListener {
            val at = reviews.indexOf(review)
            reviews.removeAt(at)
            notifyItemRemoved(at)
            onRatingDelete(review)
            true
        }
    }
}
