/*
 * Shows one card in a feed, in one of three layouts: an evribex banner, a single post with a cover
 * image or video placeholder, or a "view all posts" tile. The factory functions put a card type
 * and an optional Parceler-wrapped payload into the arguments. onCreate unpacks them into the
 * fields. onContentViewCreated then uses cardType to pick the layout and to attach a click handler
 * that opens the matching screen and logs analytics. Because the fields are filled in onCreate,
 * every view method relies on onCreate having run first.
 */
package feed

import app.adapter.base.CategoryLoader
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsTracker
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.base.LoadingFragment
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.EvribexVo
import com.fenrimex.android.db.greendao.models.PostVo
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.global.GlobalConstants
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.ui.feed.activity.FeedWebviewActivity
import com.fenrimex.android.ui.evribex.activity.EvribexWebViewActivity
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.NotificationRouter
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.daysUntil
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setVisible
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import org.parceler.Parcels

/**
 * The tap on the whole card is routed through handleCardClick, which is set as a method reference
 * on parent_card_view in onContentViewCreated.
 */
class FeedOEFragment : LoadingFragment(),
    View.OnClickListener {

    companion object Factory {
        private val TAG = FeedOEFragment::class.java.simpleName

        /**
         * When data is null, the bundle holds no "post_data" entry, and the fragment has nothing
         * to fill its card with. Any non-null payload is stored under the same key whatever the
         * card type.
         */
        fun <T> createCard(cardType: Int, data: T): FeedOEFragment {
            val bundle = Bundle().apply {
                putInt("card_type", cardType)
                if (data != null)
                    putParcelable("post_data", Parcels.wrap(data))
            }

            return FeedOEFragment().apply {
                arguments = bundle
            }
        }

        /**
         * Like createCard, but it also stores the dark-background flag, which onCreate reads only
         * when the card type is 2.
         */
        fun <T> createDarkVideoCard(cardType: Int, showDarkBg: Boolean, data: T) : FeedOEFragment {
            val bundle = Bundle().apply {
                putInt("card_type", cardType)
                if (data != null)
                    putParcelable("post_data", Parcels.wrap(data))
                putBoolean("should_show_dark_video_bg", showDarkBg)
            }

            return FeedOEFragment().apply {
                arguments = bundle
            }
        }
    }

    // 1: evribex card, 2: post card, anything else: all-posts view
    private var cardType = 0
    /**
     * These are set only by onCreate from the arguments and stay null unless the card type matches
     * the payload.
     */
    private var post: PostVo? = null
    private var evribex: EvribexVo? = null
    private var showDarkVideoBg = false

    override fun getDataSource(): CategoryLoader? = null
    override fun getFragmentId(): Long = 0L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_oe_card, container, false)
    }

    /**
     * Each show method makes its own container visible and hides the other two, so exactly one of
     * the three layouts is visible.
     */
    override fun onContentViewCreated(view: View) {
        when (cardType) {
            1 -> showEvribexCard()
            2 -> showPostCard()
            else -> showAllPostsLayout()
        }

        // The listener sits on the outer card, so a tap anywhere on the card triggers the action
        // for its type.
        requireView().findViewById<CardView>(R.id.parent_card_view).setOnClickListener(this::handleCardClick)
    }

    /**
     * Uses the same type-to-action mapping as onContentViewCreated, so the screen a tap opens
     * matches the layout on show.
     */
    private fun handleCardClick(v: View) {
        when (cardType) {
            2 -> {
                openPostDetail()
            }
            1 -> {
                openEvribex()
            }
            else -> {
                openPostsList()
            }
        }
    }

    /**
     * Both branches send the contact id and the OS release. A non-null id logs a single-feed
     * select twice, once as a bundle event and once through logPxFeedSelect. A null id means the
     * view-all tile was tapped.
     */
    private fun trackFeedSelect(feedId: Long?) {
        val trackingBundle = Bundle()
        trackingBundle.putString(AnalyticsParam.SFDC_CONTACT_ID.value, AppPref.getUserDetails().contactId)
        trackingBundle.putString(AnalyticsParam.DEVICE_OS.value, android.os.Build.VERSION.RELEASE)
        if (feedId != null) {
            trackingBundle.putString(AnalyticsParam.FEED_ID.value, feedId.toString())
            AnalyticsTracker.trackBundle(AnalyticsEvent.PX_FEED_SELECT.eventName, trackingBundle)
            AnalyticsTracker.logPxFeedSelect(feedId.toString())
        } else {
            AnalyticsTracker.trackBundle(AnalyticsEvent.PX_FEED_VIEWALL_SELECT.eventName, trackingBundle)
        }
    }

    private fun openPostsList() {
        FeedWebviewActivity.launch(baseActivity, GlobalConstants.ViewType.TYPE_POSTS.value, null)
        trackFeedSelect(null)
    }

    /**
     * Picks a destination from the post's deep-link route id. With no post, no metadata or no
     * route id, or with a route id of 0, it opens the post web view. With route id 42, for
     * example, it asks NotificationRouter to open that category and shows a toast if the router
     * returns false. Tracking runs after every branch.
     */
    private fun openPostDetail() {
        // A local copy of the mutable property lets the compiler smart-cast it after the null
        // checks below.
        val post = post

        val routeId: Long? = post?.postMetadata?.pxDeepLinkRouteId

        if (post == null || post.postMetadata == null || routeId == null)
            FeedWebviewActivity.launch(baseActivity, GlobalConstants.ViewType.TYPE_POST.value, post?.postId)
        else if (routeId == 0L)
            FeedWebviewActivity.launch(baseActivity, GlobalConstants.ViewType.TYPE_POST.value, post.postId)
        else {
            if (!NotificationRouter.routeCategoryId(baseActivity, routeId))
                UiUtils.showToast(UiUtils.getAppString(R.string.category_id_not_found))
        }

        trackFeedSelect(post?.postId)
        AnalyticsTracker.logHomeNewsfeedInteraction(post?.postTitle, post?.postId.toString())
    }

    /**
     * The banner event is logged before the web view starts. The id passed on is null when the
     * card has no evribex payload.
     */
    private fun openEvribex() {
        val trackingBundle = AnalyticsTracker.newUserBundle()
        AnalyticsTracker.trackBundle(AnalyticsEvent.OE_BANNER_SELECT.eventName, trackingBundle)
        EvribexWebViewActivity.start(baseActivity, evribex?.evribexId)
    }

    /**
     * A null URL skips Picasso and sets the placeholder straight away, so the cover becomes a
     * solid color resource.
     */
    private fun loadCoverImage(imageUrl: String?, placeholderId: Int, showOverlay: Boolean) {
        if (imageUrl != null) {
            Picasso.with(requireContext())
            .load(imageUrl)
            .placeholder(placeholderId)
            .into(requireView().findViewById(R.id.iv_feed_cover), object : Callback {
                override fun onSuccess() {
                    // The load finishes asynchronously and may arrive after the view is gone.
                    // requireView would then throw, so this check comes first.
                    if (!AppUtils.isFragmentActive(this@FeedOEFragment)) {
                        return
                    }

                    // The overlay color is applied only after a successful load, so the title gets
                    // no overlay while only the placeholder shows.
                    if (showOverlay)
                        requireView().findViewById<CustomTextView>(R.id.tv_feed_title).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.feed_overlay))
                }

                override fun onError() {

                }

            })
        } else {
            requireView().findViewById<ImageView>(R.id.iv_feed_cover).setImageResource(placeholderId)
        }
    }

    /**
     * Shows the play icon over a plain color cover with no image loaded. showDarkVideoBg picks
     * both the cover color and the title background.
     */
    private fun showVideoCover() {
        requireView().findViewById<ImageView>(R.id.iv_feed_video).setVisible()
        if (showDarkVideoBg) {
            loadCoverImage(null, R.color.feed_placeholder_dark_video, false)
            requireView().findViewById<CustomTextView>(R.id.tv_feed_title).setBackgroundResource(R.drawable.feed_post_title_dark_video)
        } else {
            loadCoverImage(null, R.color.feed_placeholder_video, false)
            requireView().findViewById<CustomTextView>(R.id.tv_feed_title).setBackgroundResource(R.drawable.feed_post_title_video)
        }
    }

    private fun showAllPostsLayout() {
        requireView().findViewById<LinearLayout>(R.id.fl_feed_all_post_view).setVisible()
        requireView().findViewById<ConstraintLayout>(R.id.oe_card_view).setGone()
        requireView().findViewById<FrameLayout>(R.id.fl_feed_card_view).setGone()
    }

    /**
     * For a video cover with a YouTube URL and a non-empty thumbnail, the thumbnail is loaded like
     * an image. Any other video gets the plain video cover. An "image" cover and any other cover
     * type both load postCoverUrl with an overlay, but only "image" sets the title background
     * drawable.
     */
    private fun showPostCard() {
        requireView().findViewById<FrameLayout>(R.id.fl_feed_card_view).setVisible()
        requireView().findViewById<ConstraintLayout>(R.id.oe_card_view).setGone()
        requireView().findViewById<LinearLayout>(R.id.fl_feed_all_post_view).setGone()

        post?.let {
            // The match ignores case, so "VIDEO" counts. A null postCoverType is not a video.
            val isVideo = "video".equals(it.postCoverType, true)

            if (isVideo) {
                if (UiUtils.isYoutubeUrl(it.postCoverUrl)) {
                    val youtubeThumbUrl = UiUtils.getYoutubeThumbnailUrl(it.postCoverUrl)

                    if (!UiUtils.isEmptyText(youtubeThumbUrl)) {
                        requireView().findViewById<CustomTextView>(R.id.tv_feed_title).setBackgroundResource(R.drawable.feed_post_title_image)
                        loadCoverImage(youtubeThumbUrl, R.color.feed_placeholder_image, true)
                    } else {
                        showVideoCover()
                    }
                } else {
                    showVideoCover()
                }
            } else {
                val isImage = "image".equals(it.postCoverType, true)

                if (isImage) {
                    requireView().findViewById<ImageView>(R.id.iv_feed_video).setGone()
                    requireView().findViewById<CustomTextView>(R.id.tv_feed_title).setBackgroundResource(R.drawable.feed_post_title_image)
                    loadCoverImage(it.postCoverUrl, R.color.feed_placeholder_image, true)
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_feed_video).setGone()
                    loadCoverImage(it.postCoverUrl, R.color.feed_placeholder_image, true)
                }
            }

            // The title is set last, after the cover branch has picked its background.
            requireView().findViewById<CustomTextView>(R.id.tv_feed_title).text = it.postTitle
        }
    }

    /**
     * The headline is a fixed string. The days-left label and the subheadline depend on endDate
     * and planYear.
     */
    private fun showEvribexCard() {
        requireView().findViewById<ConstraintLayout>(R.id.oe_card_view).setVisible()
        requireView().findViewById<FrameLayout>(R.id.fl_feed_card_view).setGone()
        requireView().findViewById<LinearLayout>(R.id.fl_feed_all_post_view).setGone()

        evribex?.let {
            requireView().findViewById<CustomTextView>(R.id.tv_oe_headline).text = UiUtils.getAppString(R.string.explore_plans)

            if (!UiUtils.isEmptyText(it.endDate)) {
                val daysLeft = it.endDate.daysUntil()
                // A value of 3 gives the plural "days left" format with 3. Values of 1 and 0 use
                // the singular format. A negative value means the end date has passed, and the
                // label is hidden.
                if (daysLeft > -1) {
                    if (daysLeft > 1) {
                        requireView().findViewById<TextView>(R.id.tv_days_left).text = String.format(UiUtils.getAppString(R.string.days_left), daysLeft)
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_days_left).text = String.format(UiUtils.getAppString(R.string.day_left), daysLeft)
                    }
                } else {
                    requireView().findViewById<CustomTextView>(R.id.tv_days_left).setGone()
                }
            } else {
                requireView().findViewById<CustomTextView>(R.id.tv_days_left).setGone()
            }

            val planYear = it.planYear
            // With no plan year, the subheadline is hidden instead of left blank.
            if (planYear != null) {
                requireView().findViewById<CustomTextView>(R.id.tv_oe_subheadline).text = planYear
            } else {
                requireView().findViewById<CustomTextView>(R.id.tv_oe_subheadline).setGone()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only card type 2 reads a post and the dark-video flag, and only type 1 reads a
        // evribex. Both read the same "post_data" key.
        arguments?.let {
            // Missing arguments or an absent key give 0. Any value other than 1 or 2 shows the
            // all-posts tile, and a tap opens the posts list.
            cardType = it.getInt("card_type", 0)
            if (cardType == 2) {
                post = Parcels.unwrap<PostVo>(it.getParcelable("post_data"))
                showDarkVideoBg = it.getBoolean("should_show_dark_video_bg", false)
            } else if (cardType == 1) {
                evribex = Parcels.unwrap<EvribexVo>(it.getParcelable("post_data"))
            }
        }
    }

}
