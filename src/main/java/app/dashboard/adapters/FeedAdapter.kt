/*
 * Feeds a list of posts into a RecyclerView and always appends one footer card after them. Post
 * cards start as a cover overlay; once the cover image loads, or at once when there is none,
 * PostViewHolder swaps in a text layout with date, title and HTML body, except for video covers,
 * which stay on the overlay. The adapter and both holders share the one callback: posts pass
 * themselves, the footer passes null. Content is replaced only through submitPosts, since posts is
 * private and only changed there.
 */
package app.dashboard.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.base.ImageLoadCallback
import app.ui.binding.CardHtmlBinding
import app.ui.binding.CardLinearBinding
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.PostVo
import com.fenrimex.android.utils.DateUtils
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setVisible

class FeedAdapter(private val callback: (item: PostVo?) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val viewTypeItem = 1
    private val viewTypeFooter = 2
    private val posts: MutableList<PostVo> = ArrayList<PostVo>()

    /**
     * An empty list keeps the posts already shown, yet still refreshes, so the footer stays in
     * place.
     */
    fun submitPosts(dataList: List<PostVo>) {
        if (!dataList.isNullOrEmpty()) {
            posts.clear()
            posts.addAll(dataList)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // One extra slot for the footer: 3 posts give 4 items, with position 3 the footer.
        return posts.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1) {
            viewTypeFooter
        } else viewTypeItem
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PostViewHolder) {
            // Only item positions reach here, all below posts.size, because the last position is
            // typed as the footer.
            holder.bind(posts[position])
        } else if (holder is FooterViewHolder) {
            holder.adjustLayoutForDensity()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == viewTypeItem) {
            val postHolder = parent
            val itemView = CardHtmlBinding.inflate(LayoutInflater.from(postHolder.context), postHolder, false)
            return PostViewHolder(itemView, callback)
        } else if (viewType == viewTypeFooter) {
            val footerHolder = CardLinearBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FooterViewHolder(footerHolder, callback)
        }
        // Reached only for a view type other than the two above; it falls back to a post card.
        val parent = parent

        return PostViewHolder(
            CardHtmlBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ), callback
        )
    }

    inner class PostViewHolder(private val binding: CardHtmlBinding, private val callback: (item: PostVo?) -> Unit) :
        RecyclerView.ViewHolder(binding.rootCard) {

        fun bind(dataPostVo: PostVo) {
            // Reset before loading, since a recycled holder may still show the details layout from
            // a previous post.
            binding.overlayFrame.visibility = View.VISIBLE
            binding.contentLayout.visibility = View.GONE
            val postCoverType = dataPostVo.postCoverType
            // Cover type is matched case-insensitively; a YouTube video with a thumbnail keeps the
            // overlay and only colours the caption on load, while other videos get a placeholder.
            if (postCoverType != null && postCoverType.equals("video", ignoreCase = true)) {
                if (UiUtils.isYoutubeUrl(dataPostVo.postCoverUrl)) {
                    val thumbUrl = UiUtils.getYoutubeThumbnailUrl(dataPostVo.postCoverUrl)
                    if (!UiUtils.isEmptyText(thumbUrl)) {
                        binding.footerText.setBackgroundResource(
                            R.drawable.post_caption_light_background
                        )
                        loadCover(thumbUrl, R.color.purple_credit, true, false, dataPostVo)

                    } else {
                        bindVideoPlaceholder(dataPostVo)
                    }
                } else {
                    bindVideoPlaceholder(dataPostVo)
                }
            } else
                if (postCoverType != null && postCoverType.equals("image", ignoreCase = true)) {
                    setGone(binding.ivFeedVideo)
                    binding.footerText.setBackgroundResource(
                        R.drawable.post_caption_light_background
                    )
                    loadCover(dataPostVo.postCoverUrl, R.color.purple_credit, true, true, dataPostVo)
                } else {
                    // Unknown or missing cover types are drawn like images but leave the caption
                    // background as it was.
                    setGone(binding.ivFeedVideo)
                    loadCover(dataPostVo.postCoverUrl, R.color.purple_credit, true, true, dataPostVo)
                }

            binding.footerText.text = dataPostVo.postTitle
            binding.overlayFrame.clipToOutline = true

            binding.cardView.setOnClickListener {
                callback(dataPostVo)
            }
        }

        /**
         * color and isText pick what a successful load does: isText shows the details layout, else
         * color paints the caption; isText wins when both are true. With no URL the details appear
         * at once, or drawableRes is set as the image.
         */
        private fun loadCover(
            url: String?, drawableRes: Int,
            color: Boolean, isText: Boolean, item: PostVo
        ) {

            if (url != null) {
                val onLoaded = object : ImageLoadCallback {
                    override fun onSuccess() {
                        if (isText) {
                            bindDetails(item)
                        } else if (color) {
                            binding.footerText.setBackgroundColor(
                                ContextCompat.getColor(binding.rootCard.context,R.color.post_caption_light_color)
                            )
                        }
                    }

                    // A failed load changes nothing, so the card stays on its overlay.
                    override fun onError() {}

                }
                // Any url containing "gif" anywhere takes this path, through Glide with the same
                // success callback.
                if (url.contains("gif")) {
                    UiUtils.loadImageWithCallback(binding.rootCard.context, url, drawableRes, binding.leftImage, onLoaded)
                } else {
                    UiUtils.loadImageAnimated(binding.rootCard.context, url, drawableRes,
                        binding.leftImage, true, onLoaded)
                }
            } else {
                if (isText) {
                    bindDetails(item)
                } else {
                    binding.leftImage.setImageResource(drawableRes)
                }
            }
        }

        private fun bindVideoPlaceholder(item: PostVo) {
            setVisible(binding.ivFeedVideo)
            // (1..2).random() is 1 or 2, so % 2 yields 1 or 0 with even odds, picking one of two
            // placeholder colour and caption styles per bind.
            val index = (1..2).random() % 2
            if (index == 0) {
                loadCover(null, R.color.post_video_placholder, false, false, item)
                binding.footerText.setBackgroundResource(R.drawable.post_caption_dark_background)
            } else {
                loadCover(null, R.color.post_video_placholder_1, false, false, item)
                binding.footerText.setBackgroundResource(R.drawable.post_caption_green_background)
            }
        }

        /**
         * Flips the card to its text layout: the date from updatedAt as day and month, the post
         * title as subtitle, and the HTML body only when the description is non-empty.
         */
        private fun bindDetails(item: PostVo) {
            binding.overlayFrame.visibility = View.GONE
            binding.contentLayout.visibility = View.VISIBLE
            if (!UiUtils.isEmptyText(item.postDescription)) {
                binding.bodyHtml.visibility = View.VISIBLE
                binding.bodyHtml.setHtml(item.postDescription)
            } else {
                binding.bodyHtml.visibility = View.GONE
            }
            binding.titleText.text = DateUtils.formatPostedDayMonth(item.updatedAt)
            binding.subtitleText.text = item.postTitle

        // Re-registers the same click handler that bind set, with the item passed into this
        // method.
        binding.cardView.setOnClickListener {
            callback(item)
        }
        }
    }

    inner class FooterViewHolder(private val binding: CardLinearBinding, private val callback: (item: PostVo?) -> Unit) :
        RecyclerView.ViewHolder(binding.rootCard) {


        /**
         * Narrows the card to 166dp on screens of 476 dpi or less.
         */
        fun adjustLayoutForDensity() {
            // densityDpi is the screen's dots-per-inch bucket, so a 420 screen passes the check
            // below and gets the narrow card, while 480 keeps its width.
            val densityDpi = binding.rootCard.context.resources.displayMetrics.densityDpi
            val layoutParams: FrameLayout.LayoutParams =
                binding.contentLayout.layoutParams as FrameLayout.LayoutParams

            if (densityDpi <= 476) {
                LogUtils.logNotice(
                    FeedAdapter::class.java.simpleName, "Density is low " + densityDpi
                )
                layoutParams.width = UiUtils.dpToPx(166)
                binding.contentLayout.layoutParams = layoutParams
            }

            // The footer reports a click with no post, so the callback must accept null.
            binding.cardView.setOnClickListener{ callback(null) }
        }
    }
}
