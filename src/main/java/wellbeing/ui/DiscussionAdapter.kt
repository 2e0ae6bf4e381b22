/*
 * Shows discussion comments in a RecyclerView, followed by one footer row whose progress frame is
 * shown or hidden by setShowLoadMore. Positions below list.size bind a DiscussionViewHolder to
 * list[position], and the last position always binds the LoadMoreViewHolder. Each comment row's
 * icon is tagged with its adapter position at bind time. The shared clickListener reads that tag
 * and passes it to callback. The icon is visible only on comments whose userId matches
 * currentUserId. Adding comments or toggling the footer rebinds the whole list.
 */
package wellbeing.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageFiveTextCompatBinding
import app.ui.binding.ProgressFrameBinding
import com.fenrimex.android.ui.perks.v3.model.DiscussionComment
import com.fenrimex.android.ui.perks.v3.model.UserInfo
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setVisible

class DiscussionAdapter(
    val currentUserId: String?,
    var list: MutableList<DiscussionComment>,
    private val callback: (position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TYPE_COMMENT = 1
    private val TYPE_LOAD_MORE = 2
    private var showLoadMore = false
    // One extra row at the end for the load-more footer
    private val extraItemCount = 1
    /**
     * Shared by every comment row, and it only works on views that carry an Int tag, because
     * dispatchMenuClick casts the tag to Int; bind sets that tag on each row's icon.
     */
    val clickListener: View.OnClickListener = View.OnClickListener { view ->
        dispatchMenuClick(view)
    }

    /**
     * Joins the first character of each space-separated word, so "Jane Doe" gives "JD". Empty
     * pieces from repeated spaces have no first character and are dropped. An empty name leaves
     * nothing to reduce, so it falls back to "N/A".
     */
    private fun getInitials(info: UserInfo?): String {
        if (info == null || info.name == null) return "N/A"
        return info.name!!
            .split(' ')
            .mapNotNull { it.firstOrNull()?.toString() }
            .reduceOrNull { acc, s -> acc + s } ?: "N/A"
    }

    private fun dispatchMenuClick(view: View?) {
        view?.let { callback(it.tag as Int) }
    }

    inner class LoadMoreViewHolder(private val itemBinding: ProgressFrameBinding) :
        RecyclerView.ViewHolder(itemBinding.rootView) {

        fun setLoading(loading: Boolean) {
            if (loading)
                setVisible(itemBinding.rootLayout)
            else
                setGone(itemBinding.rootLayout)
        }
    }

    /**
     * Rebinds every row so that the footer, which is always the last position, picks up the new
     * visibility.
     */
    fun setShowLoadMore(value: Boolean) {
        showLoadMore = value
        notifyDataSetChanged()
    }

    /**
     * Appends after the current comments, so the footer stays last; an empty batch returns before
     * any refresh.
     */
    fun addComments(list: List<DiscussionComment>) {
        if (list.isEmpty()) return
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Any position other than -1 triggers a full refresh rather than a single-item one.
     */
    fun notifyPosition(position: Int) {
        if (position != -1) notifyDataSetChanged()
    }

    /**
     * The comment itself is passed as the payload, but this adapter has no payload-aware bind
     * override, so RecyclerView's default binds the row again in full.
     */
    fun updateDescription(position: Int, post: String) {
        list[position].description = post
        notifyItemChanged(position, list[position])
    }

    override fun getItemCount() = list.size + extraItemCount

    /**
     * With 3 comments, itemCount is 4, so position 3 is the footer and positions 0 to 2 are
     * comments.
     */
    override fun getItemViewType(position: Int) =
        if (position == itemCount - extraItemCount) TYPE_LOAD_MORE else TYPE_COMMENT

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DiscussionAdapter.DiscussionViewHolder -> holder.bind(position, list[position])
            is DiscussionAdapter.LoadMoreViewHolder -> holder.setLoading(showLoadMore)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {

        TYPE_COMMENT ->
            DiscussionViewHolder(
                ImageFiveTextCompatBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

        TYPE_LOAD_MORE ->
            LoadMoreViewHolder(
                ProgressFrameBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        else ->
            DiscussionViewHolder(
                ImageFiveTextCompatBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
    }

    inner class DiscussionViewHolder(private val itemBinding: ImageFiveTextCompatBinding) :
        RecyclerView.ViewHolder(itemBinding.rootView) {

        fun bind(position: Int, discussionComment: DiscussionComment) {
            itemBinding.subtitleText.setText(getInitials(discussionComment.userInfo))
            itemBinding.valueText.setText(
                discussionComment.userInfo?.name ?: "N/A"
            )
            itemBinding.titleText.setText(discussionComment.description)
            // Read back by dispatchMenuClick and passed to callback as the clicked row's position.
            itemBinding.iconImage.tag = bindingAdapterPosition
            itemBinding.iconImage.setOnClickListener(clickListener)

            if (!UiUtils.isEmptyText(currentUserId)) {
                // currentUserId is parsed as a number before the comparison, so once it is
                // non-empty it must hold only a valid long, or toLong throws.
                if ((currentUserId?.toLong() ?: "") == discussionComment.userId)
                    setVisible(itemBinding.iconImage)
                else setGone(itemBinding.iconImage)
            } else setGone(itemBinding.iconImage)

        }
    }
}
