/*
 * The CommonVideoData list travels in the arguments as a Parceler wrap made by newInstance. It is
 * unwrapped once in onCreate and handed to a ViewPager2 whose adapter makes one full-size page per
 * entry. The view type is chosen per entry: type "image" (any case) gets a center-cropped
 * ImageView filled by Glide. Every other type gets a WebView with JavaScript and DOM storage
 * turned on, which loads the entry's url.
 */
package media

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.fenrimex.android.R
import com.fenrimex.android.ui.Video.CommonVideoData
import org.parceler.Parcels

/**
 * Pages through a program's media: image entries are shown as pictures, every other entry (video
 * links) is played in a WebView page.
 */
class MediaSliderFragment : Fragment() {

    private var media: ArrayList<CommonVideoData> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a null unwrap leave media empty, so the pager shows no pages.
        // Copying into an ArrayList keeps the field's type whatever list Parceler returns.
        @Suppress("DEPRECATION")
        Parcels.unwrap<List<CommonVideoData>>(arguments?.getParcelable(ARG_MEDIA))?.let { media = ArrayList(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_media_slider, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ViewPager2>(R.id.media_pager).adapter = MediaAdapter(media)
    }

    private class MediaAdapter(private val items: List<CommonVideoData>) :
        RecyclerView.Adapter<MediaAdapter.MediaHolder>() {

        /**
         * E.g. "Image" or "IMAGE" gives TYPE_IMAGE, while "video" or any other value gives
         * TYPE_VIDEO.
         */
        override fun getItemViewType(position: Int): Int =
            if (items[position].type.equals("image", ignoreCase = true)) TYPE_IMAGE else TYPE_VIDEO

        @SuppressLint("SetJavaScriptEnabled")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaHolder {
            val page: View = if (viewType == TYPE_IMAGE) {
                ImageView(parent.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
            } else {
                WebView(parent.context).apply {
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                }
            }
            // ViewPager2 requires pages that fill the pager, so both kinds of page are sized
            // MATCH_PARENT.
            page.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            return MediaHolder(page)
        }

        override fun onBindViewHolder(holder: MediaHolder, position: Int) {
            val item = items[position]
            // Holders are recycled per view type, so the holder's view already matches the item's
            // kind; the when only picks the load call.
            when (val page = holder.itemView) {
                is ImageView -> Glide.with(page).load(item.url).into(page)
                is WebView -> page.loadUrl(item.url)
            }
        }

        override fun getItemCount(): Int = items.size

        class MediaHolder(view: View) : RecyclerView.ViewHolder(view)
    }

    companion object {
        private const val ARG_MEDIA = "media"
        private const val TYPE_IMAGE = 1
        private const val TYPE_VIDEO = 2

        fun newInstance(media: ArrayList<CommonVideoData>): MediaSliderFragment =
            MediaSliderFragment().apply {
                arguments = Bundle().apply { putParcelable(ARG_MEDIA, Parcels.wrap(media)) }
            }

        fun fragmentTag(): String = MediaSliderFragment::class.java.simpleName
    }
}
