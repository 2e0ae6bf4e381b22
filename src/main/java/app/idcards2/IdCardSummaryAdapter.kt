/*
 * Renders one ID card as a vertical RecyclerView list made of a detail panel, status or action
 * rows, and front and back photo pages. getItemViewType chooses a view type from each position and
 * its item string, and onCreateViewHolder builds one of three holder kinds for it. Every holder is
 * an inner class and reads adapter state at bind time. CardViewHolder and StatusViewHolder take
 * the shared idCardVo and the derived properties such as memberId, while PreviewImageViewHolder
 * reads paths. updateData swaps that state and forces a full rebind, and the status row's button
 * passes the card and its view type back through callback.
 */
package app.idcards2

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ResultListener
import app.idcard.view.IdCardViewHelper
import app.ui.binding.DetailPanelBinding2
import app.ui.binding.ItemRowBinding
import app.ui.binding.PhotoPageBinding
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.IdCardVo
import com.fenrimex.android.ui.idcards.PreviewIdCardPaths
import com.fenrimex.android.utils.AccentColorDerivates
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.BrandingV2Util
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setTextOrHide
import com.fenrimex.android.utils.setVisibleIfNotEmpty
import com.squareup.picasso.Callback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import java.io.File
import android.graphics.drawable.GradientDrawable

class IdCardSummaryAdapter(
    private val fragment: Fragment,
    private var items: List<String>,
    val styleIndex: Int,
    private var idCardVo: IdCardVo,
    paths: PreviewIdCardPaths?,
    val memberIdClickListener: ResultListener,
    private val callback: (IdCardVo, Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Anyone can read this, but only updateData can replace it. Photo holders look it up again on
     * each bind, so a new value takes effect on the next rebind.
     */
    var paths: PreviewIdCardPaths? = paths
        private set

    private val tag: String = IdCardSummaryAdapter::class.java.simpleName

    // Update method to update the data dynamically
    fun updateData(dataList: List<String>, idCardVo: IdCardVo, paths: PreviewIdCardPaths?) {
        // An empty list leaves the current items in place, yet the card and paths below are still
        // replaced. For example, updateData(emptyList(), vo, null) keeps the old rows but clears
        // both photo paths.
        if (dataList.isNotEmpty()) {
            items = dataList
        }

        this.idCardVo = idCardVo
        this.paths = paths

        // A full refresh is needed here because view types come from the item strings and every
        // holder reads the shared card and paths. A ranged notify would leave other rows stale.
        notifyDataSetChanged() // Notify the adapter that data has changed
    }

    override fun getItemCount(): Int = items.size

    /**
     * Types are 1 detail panel, 2 front photo, 3 back photo, 4 upload row and 5 digital-card row.
     * Position 0 is always type 1 whatever its text, and positions from 4 on are always type 3.
     * For example, ["x", "Upload or View Card", "Digital Front", "y"] maps to 1, 4, 2, 3.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 1
            // At position 1, any string other than the two row labels falls through to the front
            // photo page.
            1 -> if (items[position] == "Upload or View Card") 4 else if (items[position] == "Open Digital Card") 5 else 2
            2 -> {
                if (items[position] == "Open Digital Card") 5 else if (items[position] == "Digital Front") 2 else 3
            }
            3 -> if (items[position] == "Digital Front") 2 else 3
            else -> 3
        }
    }

    /**
     * Photo holders ignore the card and take their file from the adapter's paths.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CardViewHolder -> holder.bind(idCardVo)
            is StatusViewHolder -> holder.bind(idCardVo)
            is PreviewImageViewHolder -> holder.bindImage()
        }
    }

    /**
     * Types 2 and 3 share one photo layout and differ only in the side they load. Types 4 and 5
     * share one row layout and keep their type for the click callback. Any other value falls back
     * to the detail panel.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val binding =
                    DetailPanelBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
                CardViewHolder(binding, fragment, callback)
            }

            2 -> {
                val binding =
                    PhotoPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PreviewImageViewHolder(binding, 2)
            }

            3 -> {
                val binding =
                    PhotoPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PreviewImageViewHolder(binding, 3)
            }

            4 -> {
                val binding =
                    ItemRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                StatusViewHolder(binding, viewType = 4, callback)
            }

            5 -> {
                val binding =
                    ItemRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                StatusViewHolder(binding, viewType = 5, callback)
            }

            else -> {
                val binding =
                    DetailPanelBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
                CardViewHolder(binding, fragment, callback)
            }
        }
    }

    /**
     * For card type 5 this yields clientIssuerId, and for other types groupId. Missing values
     * become an empty string. bind uses it with memberId to decide whether the ID row is shown.
     */
    val issuerOrGroupId: String
        get() = if (idCardVo.cardTypeIntFromString == 5) if (!UiUtils.isEmptyText(
                idCardVo.clientIssuerId
            )
        ) idCardVo.clientIssuerId else "" else if (idCardVo.groupId != null) idCardVo.groupId else ""

    // Property to determine memberID or processing status
    val memberId: String
        get() = if (idCardVo.cardTypeIntFromString == 4) "" else if (AppUtils.hasUploadedMemberId(
                idCardVo
            )
        ) AppUtils.getUploadedMemberID(
            idCardVo
        ) else if (!AppUtils.hasUploadedMemberId(idCardVo) && AppUtils.isCardProcessing(idCardVo)) IdCardViewHelper.getProcessingStatus(
            idCardVo
        ) else if (AppUtils.hasMemberId(idCardVo)) idCardVo.memberId else IdCardViewHelper.getProcessingStatus(
            idCardVo
        )

    /**
     * This and the two getters below turn empty or missing Rx values into an empty string for the
     * visibility check in bind.
     */
    val rxBin: String
        get() = if (!UiUtils.isEmptyText(idCardVo.rxBin)) idCardVo.rxBin else ""

    val rxGroup: String
        get() = if (!UiUtils.isEmptyText(idCardVo.rxGroup)) idCardVo.rxGroup else ""

    val rxPcn: String
        get() = if (!UiUtils.isEmptyText(idCardVo.rxPcn)) idCardVo.rxPcn else ""

    /**
     * Two alternative sections share the detail panel. sixthLayout holds one Rx variant and
     * secondLayout holds every other card, and bind shows exactly one of them.
     */
    inner class CardViewHolder(
        private val binding: DetailPanelBinding2,
        private val context: Fragment,
        private val callback: (IdCardVo, Int) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(idCardVo: IdCardVo) {
            BrandingV2Util.styleCard(binding.root, styleIndex)
            UiUtils.tintGradientLayers(binding.seventeenthLayout)

            // digital card different layout for rx
            if (!UiUtils.isEmptyText(idCardVo.cardType) && idCardVo.cardType == "rx") {
                // The special Rx layout is used only when clientFacingName contains this name,
                // ignoring case. Any other Rx card falls through to the generic layout below.
                if (!UiUtils.isEmptyText(idCardVo.clientFacingName) && idCardVo.clientFacingName.contains(
                        "rightway",
                        ignoreCase = true
                    )
                ) {
                    binding.sixthLayout.visibility = View.VISIBLE
                    binding.secondLayout.visibility = View.GONE

                    // These values come from the adapter properties, so they describe the
                    // adapter's current idCardVo. That is the same object onBindViewHolder passes
                    // in.
                    if (UiUtils.isEmptyText(memberId) && UiUtils.isEmptyText(rxGroup) && UiUtils.isEmptyText(rxPcn) && UiUtils.isEmptyText(
                            rxBin
                        )
                    ) {
                        // The row is hidden only when all four values are empty; otherwise it is
                        // shown.
                        binding.fifthLayout.visibility = View.GONE
                    } else {
                        binding.fifthLayout.visibility = View.VISIBLE
                    }
                    // A plain tap is turned into a long click so that the context menu registered
                    // here opens on a tap too.
                    context.registerForContextMenu(binding.fifthLayout)
                    binding.fifthLayout.setOnClickListener { view: View? ->
                        if (view != null) {
                            // The positioned overload exists from API 24. It anchors the menu at
                            // the view's x offset and a y of 0.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                view.performLongClick(view.x, 0f)
                            } else {
                                view.performLongClick()
                            }
                        }
                    }

                    // The image loads from the card's pre-signed URL straight into the view, with
                    // no placeholder set.
                    Picasso.with(binding.root.context)
                        .load(idCardVo.preSignedUrl)
                        .into(binding.fourthImage)

                    // When there is no client-facing name, the provider name takes its place.
                    // setTextOrHide is used in both branches.
                    if (!UiUtils.isEmptyText(idCardVo.clientFacingName)) {
                        setTextOrHide(idCardVo.clientFacingName, binding.fourteenthText)
                    } else {
                        setTextOrHide(idCardVo.providerName, binding.fourteenthText)
                    }
                    context.registerForContextMenu(binding.fourteenthText)

                    // memberId
                    context.registerForContextMenu(binding.eighthText)
                    IdCardViewHelper.bindActionableText(
                        binding.eighthText, idCardVo,
                        false, memberIdClickListener
                    )

                    // An empty field makes its parent row INVISIBLE rather than GONE, so the row
                    // still takes up its space in the layout. The rxGroup text view is registered
                    // for the context menu twice in this branch.
                    if (!UiUtils.isEmptyText(idCardVo.rxGroup)) {
                        context.registerForContextMenu(binding.fifthText)
                        binding.fifthText.text = idCardVo.rxGroup
                        context.registerForContextMenu(binding.fifthText)
                        (binding.fifthText.parent as? LinearLayout)?.visibility = View.VISIBLE
                    } else if (binding.fifthText.parent != null) {
                        (binding.fifthText.parent as LinearLayout).visibility = View.INVISIBLE
                    }
                    if (!UiUtils.isEmptyText(idCardVo.rxBin)) {
                        context.registerForContextMenu(binding.tenthText)
                        binding.tenthText.text = idCardVo.rxBin
                        (binding.tenthText.parent as? LinearLayout)?.visibility = View.VISIBLE
                    } else if (binding.tenthText.parent != null) {
                        (binding.tenthText.parent as LinearLayout).visibility = View.INVISIBLE
                    }
                    if (!UiUtils.isEmptyText(idCardVo.rxPcn)) {
                        context.registerForContextMenu(binding.twelfthText)
                        binding.twelfthText.text = idCardVo.rxPcn
                        (binding.twelfthText.parent as? LinearLayout)?.visibility = View.VISIBLE
                    } else if (binding.twelfthText.parent != null) {
                        (binding.twelfthText.parent as LinearLayout).visibility = View.INVISIBLE
                    }

                    // Returning here skips all of the generic layout setup below, which would
                    // otherwise overwrite the Rx layout's visibility.
                    return
                }
            }

            // This generic path handles every card not caught above, including Rx cards without
            // the matching name.
            binding.sixthLayout.visibility = View.GONE
            binding.secondLayout.visibility = View.VISIBLE

            binding.titleText.text = getCardTypeName(idCardVo)

            val iconRes = getIconResId(idCardVo)
            // The numeric id from getIconResId passes through UiUtils.getDurationLabel to get the
            // drawable resource. The icon is then tinted with the branding color.
            binding.iconBranding.setImageResource(UiUtils.getDurationLabel(iconRes))
            binding.iconBranding.setColorFilter(BrandingV2Util.iconColor)

            // For example, a type 4 card with no groupId gives an empty memberId and
            // issuerOrGroupId, which hides this row.
            if (UiUtils.isEmptyText(memberId) && UiUtils.isEmptyText(issuerOrGroupId)) {
                binding.firstLayout.visibility = View.GONE
            } else {
                binding.firstLayout.visibility = View.VISIBLE
            }
            context.registerForContextMenu(binding.firstLayout)
            binding.firstLayout.setOnClickListener { view: View? ->
                if (view != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        view.performLongClick(view.x, 0f)
                    } else {
                        view.performLongClick()
                    }
                }
            }

            Picasso.with(binding.root.context)
                .load(idCardVo.preSignedUrl)
                .into(binding.iconImage)

            if (!UiUtils.isEmptyText(idCardVo.clientFacingName)) {
                setTextOrHide(idCardVo.clientFacingName, binding.nineteenthText)
            } else {
                setTextOrHide(idCardVo.providerName, binding.nineteenthText)
            }

            // memberId
            if (idCardVo.cardTypeIntFromString == 4) {
                setGone(binding.thirdText.parent as LinearLayout)
            } else {
                (binding.thirdText.parent as LinearLayout).visibility = View.VISIBLE
                context.registerForContextMenu(binding.nineteenthText)
                context.registerForContextMenu(binding.fourthText)
                IdCardViewHelper.bindActionableText(
                    binding.fourthText, idCardVo,
                    false, memberIdClickListener
                )

                // The text is read back from the view after bindActionableText. The label and
                // value visibility then follow whatever that helper wrote, not memberId.
                val memberIdText = binding.fourthText.text.toString()
                setVisibleIfNotEmpty(memberIdText, binding.thirdText)
                setVisibleIfNotEmpty(memberIdText, binding.fourthText)
            }

            // group or issuer
            if (idCardVo.cardTypeIntFromString == 5) {
                // When a carrier issuer ID exists, the label carries it through a formatted
                // string. Otherwise the plain label is used.
                if (!UiUtils.isEmptyText(idCardVo.carrierIssuerId)) {
                    binding.eighteenthText.text = binding.root.context.getString(
                        R.string.label_prefixed_carrier_issuer_id,
                        idCardVo.carrierIssuerId
                    )
                } else {
                    binding.eighteenthText.text =
                        binding.root.context.getString(R.string.label_carrier_issuer_id)
                }


                // The label and value are hidden together only when both the client and carrier
                // issuer IDs are empty.
                if (!UiUtils.isEmptyText(idCardVo.clientIssuerId)) {
                    context.registerForContextMenu(binding.secondText)
                    binding.secondText.text = idCardVo.clientIssuerId
                } else if (UiUtils.isEmptyText(idCardVo.carrierIssuerId)) {
                    binding.eighteenthText.visibility = View.GONE
                    binding.secondText.visibility = View.GONE
                }
            } else {
                // For non-type-5 cards, the group label and value are shown only when groupId has
                // text.
                setVisibleIfNotEmpty(idCardVo.groupId, binding.eighteenthText)
                context.registerForContextMenu(binding.secondText)
                setTextOrHide(idCardVo.groupId, binding.secondText)
            }
        }

        /**
         * This maps card type 1 to 5 onto the numeric icon ids passed to UiUtils.getDurationLabel.
         * Unknown types give 0.
         */
        fun getIconResId(idCardVo: IdCardVo): Long {
            return when (idCardVo.cardTypeIntFromString) {
                1 -> 4L
                2 -> 5L
                3 -> 6L
                4 -> 14L
                5 -> 29L
                else -> 0L
            }
        }

        /**
         * Unknown types give null, which leaves the title TextView empty.
         */
        fun getCardTypeName(idCardVo: IdCardVo): String? {
            return when (idCardVo.cardTypeIntFromString) {
                1 -> "Medical"
                2 -> "Dental"
                3 -> "Vision"
                5 -> "Rx"
                4 -> "Global Travel"
                else -> null
            }
        }
    }

    /**
     * side is 2 for the front image and any other value selects the back.
     */
    inner class PreviewImageViewHolder(
        val binding: PhotoPageBinding,
        private val side: Int,
    ) : RecyclerView.ViewHolder(binding.rootView) {

        /**
         * The choice of side is fixed when the holder is created, so a recycled holder always
         * shows the same side.
         */
        fun bindImage() = if (side == 2) bindFront() else bindBack()

        private fun bindFront() {
            // Null paths or a null front path become an empty string, which takes the else branch
            // and shows contentLayout.
            val filePath = paths?.frontOfTheCardPath ?: ""
            val file = File(filePath)

            if (!UiUtils.isEmptyText(filePath)) {
                // NO_CACHE skips reading and writing Picasso's memory cache, so a new file at the
                // same path is read again from disk. Both success and error hide contentLayout,
                // and only success shows the toast.
                Picasso.with(binding.rootView.context)
                    .load(file)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(binding.photoView, object : Callback {
                        override fun onSuccess() {
                            UiUtils.showToast(UiUtils.getAppString(R.string.msg_id_card_flipped))

                            binding.imageLayout.contentLayout.visibility = View.GONE
                        }

                        override fun onError() {
                            binding.imageLayout.contentLayout.visibility = View.GONE
                        }
                    })
            } else {
                // With no path, contentLayout stays visible in place of an image.
                binding.imageLayout.contentLayout.visibility = View.VISIBLE
            }
        }

        /**
         * This works the same as bindFront, but reads backOfTheCardPath.
         */
        private fun bindBack() {
            val filePath = paths?.backOfTheCardPath ?: ""
            val file = File(
                filePath
            )

            if (!UiUtils.isEmptyText(filePath)) {
                Picasso.with(binding.rootView.context)
                    .load(file)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(binding.photoView, object : Callback {
                        override fun onSuccess() {
                            UiUtils.showToast(UiUtils.getAppString(R.string.msg_id_card_flipped))

                            binding.imageLayout.contentLayout.visibility = View.GONE
                        }

                        override fun onError() {
                            binding.imageLayout.contentLayout.visibility = View.GONE
                        }
                    })
            } else {
                binding.imageLayout.contentLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * This single row either starts a digital card request (type 5) or offers upload or retry
     * (type 4). Its button reports the choice through callback.
     */
    inner class StatusViewHolder(
        private val binding: ItemRowBinding,
        private val viewType: Int,
        private val callback: (IdCardVo, Int) -> Unit,
    ) : RecyclerView.ViewHolder(binding.rootView) {

        fun bind(idCardVo: IdCardVo) {
            // The cast assumes the row background is a GradientDrawable, and it throws
            // ClassCastException otherwise.
            val background = binding.centerRow.background as GradientDrawable

            background.setColor(AccentColorDerivates.alpha5)
            // The stroke is 1dp wide, and the color -1 is opaque white as an ARGB int.
            background.setStroke(UiUtils.dpToPx(1), -1)

            binding.primaryText.text = getCardTypeName(idCardVo)
            val iconRes = getIconResId(idCardVo)
            binding.icon.setImageResource(UiUtils.getDurationLabel(iconRes))
            binding.icon.setColorFilter(BrandingV2Util.iconColor)

            // Get the drawable for the button
            val buttonBackground = binding.badgeLayout.background as GradientDrawable
            buttonBackground.setColor(BrandingV2Util.primaryBackgroundColor)
            binding.secondaryText.setTextColor(BrandingV2Util.primaryTextColor)

            // Type 5 always shows the new-request label. Type 4 shows the retry label with a badge
            // while the card is processing and no upload is pending, and the upload label
            // otherwise.
            if (viewType == 5) {
                binding.badgeIcon.visibility = View.GONE
                binding.secondaryText.text =
                    binding.rootView.context.getString(R.string.label_start_new_card_request_status)
            } else if (!AppUtils.isUploadPending(idCardVo) && AppUtils.isCardProcessing(idCardVo)) {
                binding.badgeIcon.visibility = View.VISIBLE
                binding.secondaryText.text =
                    binding.rootView.context.getString(R.string.label_retry_card_detect_report)
            } else {
                binding.badgeIcon.visibility = View.GONE
                binding.secondaryText.text =
                    binding.rootView.context.getString(R.string.label_upload_card)
            }

            // The caller gets the card and this row's view type, 4 or 5, so it can tell the two
            // actions apart.
            binding.badgeLayout.setOnClickListener { callback.invoke(idCardVo, viewType) }
        }

        /**
         * This uses the same mapping as CardViewHolder.getIconResId, so both holders show the same
         * icon for a given card type.
         */
        fun getIconResId(idCardVo: IdCardVo): Long {
            return when (idCardVo.cardTypeIntFromString) {
                1 -> 4L
                2 -> 5L
                3 -> 6L
                4 -> 14L
                5 -> 29L
                else -> 0L
            }
        }

        /**
         * This also matches CardViewHolder.getCardTypeName. Unknown types give null, which leaves
         * the row title empty.
         */
        fun getCardTypeName(idCardVo: IdCardVo): String? {
            return when (idCardVo.cardTypeIntFromString) {
                1 -> "Medical"
                2 -> "Dental"
                3 -> "Vision"
                5 -> "Rx"
                4 -> "Global Travel"
                else -> null
            }
        }
    }
}
