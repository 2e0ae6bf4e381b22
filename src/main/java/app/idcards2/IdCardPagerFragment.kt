/*
 * Shows one ID card in a ViewPager2 with a tab strip, loads the card's logo image, and lets the
 * user copy card fields to the clipboard from context menus. The card arrives through the
 * arguments that newInstance writes and onCreate reads, or later through bindCard.
 * onContentViewCreated loads the image and builds the pager. refreshPager rebinds the adapter
 * whenever the card changes, including after onPreSignedUrlReady stores a new image URL. The label
 * and value properties turn the current idCard into display strings, and both context-menu methods
 * use them: a menu item's id is the long-pressed view's id, and its order selects the field to
 * copy.
 */
package app.idcards2

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.adapter.base.IdCardLogoListener
import app.adapter.base.CategoryLoader
import app.callbacks.ResultListener
import app.idcard.view.IdCardViewHelper
import app.ui.base.LoadingFragment
import app.ui.binding.TabsPagerBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.IdCardVo
import com.fenrimex.android.ui.idcards.PreviewIdCardPaths
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.AwsImageFetcher
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setVisible
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import org.parceler.Parcels
import com.fenrimex.android.ui.insurances.common.fragment.IdCardDetailFragment
import java.util.Locale

/**
 * Implements the logo and result callbacks: onPreSignedUrlReady stores the URL and refreshes the
 * pager, and onResult forwards to the parent fragment.
 */
class IdCardPagerFragment : LoadingFragment(), IdCardLogoListener, ResultListener {

    /**
     * Holds a value only between onCreateView and onDestroyView; every binding!! below assumes the
     * view exists.
     */
    private var binding: TabsPagerBinding? = null

    private var idCard: IdCardVo? = null
    /**
     * The same list instance is handed to the adapter, and refreshPager later clears and refills
     * it in place.
     */
    private var tabTitles: MutableList<String>? = null
    private var adapter: IdCardSummaryAdapter? = null
    private var previewPaths: PreviewIdCardPaths? = null
    /**
     * Updated by the page-change callback registered in setupPager; refreshPager uses it to
     * restore the position after reattaching the adapter.
     */
    private var currentPage = 0

    /**
     * Stays -1 until onCreate reads the "index" argument, and is passed unchanged to the adapter.
     */
    private var index = -1

    /**
     * Kept so the previous mediator can be detached before a new one is attached to the same
     * TabLayout and ViewPager2.
     */
    private var mediator: TabLayoutMediator? = null
    /**
     * The Picasso instance built around AwsImageFetcher, kept so it can be shut down before it is
     * replaced and in onDestroyView.
     */
    private var awsPicasso: Picasso? = null

    /**
     * Builds the adapter from the current idCard and configures the pager; with no titles or no
     * card it returns early and adapter stays null.
     */
    private fun setupPager(tabTitles: MutableList<String>?) {
        if (tabTitles == null || tabTitles.isEmpty()) return
        idCard?.let {
            // The trailing lambda passed to the adapter ignores both of its arguments.
            adapter = IdCardSummaryAdapter(
                this,
                tabTitles, index, it, previewPaths, this
            ) { _, _ -> }
        }
        if (adapter == null) return
        // Keeps one page on each side of the current page laid out.
        binding!!.viewPager.offscreenPageLimit = 1
        binding!!.viewPager.adapter = adapter
        mediator?.detach()
        // The tab configuration lambda is empty, so no tab text is set here.
        mediator = TabLayoutMediator(binding!!.tabLayout, binding!!.viewPager) { tab: TabLayout.Tab, position: Int ->
        }.apply { attach() }
        // ViewPager2's first child is its internal RecyclerView; 16dp side padding with
        // clipToPadding off lets neighbouring pages show at the edges.
        val recyclerView = (binding!!.viewPager.getChildAt(0)) as RecyclerView
        val padding = UiUtils.dpToPx(16)
        recyclerView.setPadding(padding, 0, padding, 0)
        recyclerView.clipToPadding = false
        val pageMarginPx = UiUtils.dpToPx(10)
        // Adds a 10dp gap between adjacent pages while swiping.
        binding!!.viewPager.setPageTransformer(MarginPageTransformer(pageMarginPx))
        binding!!.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPage = position
            }
        })
    }

    /**
     * Does nothing until setupPager has created the adapter and onContentViewCreated has set
     * tabTitles.
     */
    private fun refreshPager() {
        val adapter = adapter ?: return
        val tabTitles = tabTitles ?: return

        // Resets the titles to the single "Summary" entry.
        tabTitles.clear()
        tabTitles.add("Summary")

        // The tab strip is shown only when there is more than one title.
        if (tabTitles.size <= 1) binding!!.tabLayout.setGone() else binding!!.tabLayout.setVisible()
        // Setting the adapter to null and back makes the pager drop its current pages and bind
        // them again from the updated data.
        binding!!.viewPager.adapter = null

        idCard?.let { adapter.updateData(tabTitles, it, previewPaths) }
        binding!!.viewPager.adapter = adapter
        // Clamps the saved page to the new title count; for example, currentPage 1 with one title
        // selects page 0.
        if (currentPage > tabTitles!!.size - 1) {
            binding!!.viewPager.setCurrentItem(currentPage - 1)
        } else {
            binding!!.viewPager.setCurrentItem(currentPage)
        }

        // Replaces the mediator for the reattached adapter, detaching the old one first.
        mediator?.detach()
        mediator = TabLayoutMediator(binding!!.tabLayout, binding!!.viewPager) { tab: TabLayout.Tab, position: Int ->
        }.apply { attach() }

        // Repeats setupPager's 16dp padding and 10dp margin so the reattached pager looks the
        // same.
        val recyclerView = (binding!!.viewPager.getChildAt(0)) as RecyclerView
        val padding = UiUtils.dpToPx(16)
        recyclerView.setPadding(padding, 0, padding, 0)
        recyclerView.clipToPadding = false

        val pageMarginPx = UiUtils.dpToPx(10)
        binding!!.viewPager.setPageTransformer(MarginPageTransformer(pageMarginPx))
    }

    /**
     * Chooses an image URL in this order: a non-blank preSignedUrl, then icon for basic-category
     * cards, otherwise outerLogo.
     */
    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)

        val idCard = idCard

        if (idCard != null) {
            var imageUrl = idCard.preSignedUrl
            // Treats a blank pre-signed URL as missing so that the fallback logo URLs are tried.
            imageUrl = if (!UiUtils.isEmptyText(imageUrl)) {
                imageUrl
            } else {
                null
            }

            if (imageUrl == null) {
                imageUrl =
                    if (IdCardViewHelper.isBasicCategory(idCard)) idCard.icon else idCard.outerLogo

                // With no fallback URL either, nothing is loaded into imageView.
                if (!TextUtils.isEmpty(imageUrl)) {
                    // Images on the app's media hosts load directly; other URLs go through AwsImageFetcher
                    if (imageUrl?.lowercase(Locale.ROOT)
                            ?.startsWith("https://media.vendor.example") == true ||
                        imageUrl?.lowercase(Locale.ROOT)
                            ?.startsWith("https://media-stage.vendor-dev.example") == true
                    ) {
                        // Copies the URL into a val so the error callback reports the URL this
                        // load started with.
                        val imageUrlFinal = imageUrl
                        Picasso.with(binding!!.imageView.context).load(imageUrl)
                            .into(binding!!.imageView, object : Callback {
                                override fun onSuccess() {}
                                // A failed direct load is passed to onPreSignedUrlReady with the
                                // same URL, which stores it on the card and refreshes the pager.
                                override fun onError() {
                                    onPreSignedUrlReady(
                                        idCard.cardTypeIntFromString,
                                        imageUrlFinal,
                                        null
                                    )
                                }
                            })
                    } else {
                        // Shuts down any earlier AWS-backed Picasso so that only one instance
                        // stays alive.
                        awsPicasso?.shutdown()
                        // Builds a fresh Picasso whose downloader is an AwsImageFetcher made from
                        // this fragment, the card type and the image URL.
                        Picasso.Builder(activity)
                            .downloader(
                                AwsImageFetcher(
                                    this,
                                    idCard.cardTypeIntFromString,
                                    AwsImageFetcher.unchanged(imageUrl),
                                    AwsImageFetcher.unchangedPath(imageUrl),
                                    null
                                )
                            )
                            .build()
                            .also { awsPicasso = it }
                            .load(imageUrl).into(binding!!.imageView)
                    }
                }
            }
        }

        // The title list always starts as just "Summary" here.
        tabTitles = mutableListOf("Summary")

        // A null list counts as size 0, so in that case the tab strip is hidden as well.
        if (tabTitles?.size ?: 0 <= 1) binding!!.tabLayout.setGone() else binding!!.tabLayout.setVisible()

        // setupPager runs only while no adapter exists.
        if (adapter == null) setupPager(tabTitles)
    }

    /**
     * Ignores cardType and holder; it acts only while the view exists and the fragment is alive,
     * because refreshPager dereferences binding.
     */
    override fun onPreSignedUrlReady(cardType: Int, url: String?, holder: RecyclerView.ViewHolder?) {
        if (view != null && AppUtils.isFragmentAlive(this)) {
            idCard?.setPreSignedUrl(url)
            refreshPager()
        }
    }

    /**
     * Defaults to "Group ID"; for card type 5 it is the issuer string with carrierIssuerId, or a
     * fixed resource string when that ID is empty.
     */
    val groupLabel: String
        get() {
            var value = "Group ID"
            if (idCard != null) {
                if (idCard!!.cardTypeIntFromString == 5) {
                    value = if (!UiUtils.isEmptyText(idCard!!.carrierIssuerId)) {
                        getString(R.string.issuer, idCard!!.carrierIssuerId)
                    } else {
                        UiUtils.getString(R.string.id_card_cigna_issuer)
                    }
                }
            }
            return value
        }

    /**
     * For card type 5 this is clientIssuerId, or "" when it is empty; any other type gives
     * groupId, with null turned into "".
     */
    val groupValue: String
        get() {
            var value = ""
            if (idCard != null) {
                if (idCard!!.cardTypeIntFromString == 5) {
                    if (!UiUtils.isEmptyText(idCard!!.clientIssuerId)) {
                        value = idCard!!.clientIssuerId
                    }
                } else {
                    value = idCard!!.groupId ?: ""
                }
            }
            return value
        }

    val memberLabel: String
        get() {
            return "Member ID"
        }

    /**
     * Card type 4 always gives "". Other types pick, in order: the uploaded member ID, the
     * processing status while the card is processing, the stored memberId, and otherwise the
     * processing status.
     */
    val memberIdValue: String
        get() {
            var value = ""
            if (idCard != null) {
                if (idCard!!.cardTypeIntFromString != 4) {
                    value = if (AppUtils.hasUploadedMemberId(idCard)) {
                        AppUtils.getUploadedMemberID(idCard)
                    } else if (!AppUtils.hasUploadedMemberId(idCard) && AppUtils.isCardProcessing(idCard)) {
                        IdCardViewHelper.getProcessingStatus(idCard)
                    } else if (AppUtils.hasMemberId(idCard)) {
                        idCard!!.memberId ?: ""
                    } else {
                        IdCardViewHelper.getProcessingStatus(idCard)
                    }
                }
            }
            return value
        }

    val rxBinLabel: String
        get() = "Rx BIN"

    /**
     * A missing card or a null rxBin gives "".
     */
    val rxBinValue: String
        get() {
            var value = ""
            if (idCard != null) {
                value = idCard!!.rxBin ?: ""
            }
            return value
        }

    val rxGroupLabel: String
        get() = "Rx Group"

    /**
     * A missing card or a null rxGroup gives "".
     */
    val rxGroupValue: String
        get() {
            var value = ""
            if (idCard != null) {
                value = idCard!!.rxGroup ?: ""
            }
            return value
        }

    val rxPcnLabel: String
        get() = "Rx PCN"

    /**
     * A missing card or a null rxPcn gives "".
     */
    val rxPcnValue: String
        get() {
            var value = ""
            if (idCard != null) {
                value = idCard!!.rxPcn ?: ""
            }
            return value
        }

    /**
     * The cast requires this fragment to be a child of IdCardDetailFragment; any other parent
     * throws ClassCastException.
     */
    override fun onResult(cardId: String?) {
        (parentFragment as IdCardDetailFragment).onAddMemberClicked(cardId)
    }

    /**
     * Replaces the card and preview paths, then rebinds; refreshPager does nothing before
     * setupPager has created the adapter.
     */
    fun bindCard(idCard: IdCardVo?, previewPaths: PreviewIdCardPaths?) {
        this.idCard = idCard
        this.previewPaths = previewPaths
        refreshPager()
    }

    /**
     * The item id is the view that was long-pressed and the item order is the field chosen,
     * matching the orders set in onCreateContextMenu. The chosen text, or "" for an unknown id,
     * replaces the primary clip.
     */
    @SuppressLint("NonConstantResourceId")
    override fun onContextItemSelected(item: MenuItem): Boolean {
        val idCard = idCard
        var value = ""

        if (item.itemId == R.id.tvDocumentTypeIdCard) {
            when (item.order) {
                0 -> {
                    value = "$memberLabel: $memberIdValue"
                }

                1 -> {
                    value = "$groupLabel: $groupValue"
                }

                2 -> {
                    // "All" for the standard card copies both label-value pairs on two lines.
                    value = "$memberLabel: $memberIdValue\n$groupLabel: $groupValue"
                }
            }
        } else if (item.itemId == R.id.tvCarrierCode) {
            when (item.order) {
                0 -> {
                    value = "$memberLabel: $memberIdValue"
                }
                1 -> {
                    value = "$rxBinLabel: $rxBinValue"
                }
                2 -> {
                    value = "$rxPcnLabel: $rxPcnValue"
                }
                3 -> {
                    value = "$rxGroupLabel: $rxGroupValue"
                }
                4 -> {
                    // "All" copies four lines, Member ID, Rx BIN, Rx PCN and Rx Group, and
                    // includes fields whose single menu items were left out because they were
                    // empty.
                    value = "$memberLabel: $memberIdValue\n$rxBinLabel: $rxBinValue\n$rxPcnLabel: $rxPcnValue\n$rxGroupLabel: $rxGroupValue"
                }
            }
        } else if (item.itemId == R.id.tvTitle) {
            // The plan name prefers clientFacingName and falls back to providerName.
            value = if (!UiUtils.isEmptyText(idCard?.clientFacingName)) {
                "Plan Name: ${idCard?.clientFacingName}"
            } else {
                "Plan Name: ${idCard?.providerName}"
            }
        } else if (item.itemId == R.id.tvMemberId) {
            value = "$memberLabel: $memberIdValue"
        } else if (item.itemId == R.id.tvBinNumber) {
            value = "$groupLabel: $groupValue"
        } else if (item.itemId == R.id.tvDocumentTypeRxPlanIdCard) {
            value = if (!UiUtils.isEmptyText(idCard?.clientFacingName)) {
                "Plan Name: ${idCard?.clientFacingName}"
            } else {
                "Plan Name: ${idCard?.providerName}"
            }
        } else if (item.itemId == R.id.tvMemberIdTypeRxValue) {
            value = "$memberLabel: $memberIdValue"
        } else if (item.itemId == R.id.tvCarrierCodeValue) {
            value = "$rxPcnLabel: $rxPcnValue"
        } else if (item.itemId == R.id.tvBinNumberValue) {
            value = "$rxBinLabel: $rxBinValue"
        } else if (item.itemId == R.id.tvPkNoValue) {
            value = "$rxGroupLabel: $rxGroupValue"
        }

        // Only the value goes on the clipboard; "text" is the clip's label.
        val clip = ClipData.newPlainText("text", value)
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(clip)
        return super.onContextItemSelected(item)
    }

    /**
     * Reads the keys written by newInstance; without arguments, idCard and previewPaths stay null
     * and index stays -1.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            idCard = Parcels.unwrap(bundle.getParcelable("idCardVo"))
            previewPaths = Parcels.unwrap(bundle.getParcelable("previewIdCardPaths"))
            index = bundle.getInt("index")
        }
    }
    @SuppressLint("NonConstantResourceId")
    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)

        val idCard = idCard

        // The Rx layout branch needs cardType to be exactly "rx", with case counted, and
        // clientFacingName to equal one specific plan name, with case ignored; every other card
        // uses the standard views.
        if (!UiUtils.isEmptyText(idCard?.cardType) && idCard?.cardType.equals("rx") && !UiUtils.isEmptyText(idCard?.clientFacingName) && idCard?.clientFacingName.equals("rightway", true)) {
            if (v.id == R.id.tvCarrierCode) {
                if (!UiUtils.isEmptyText(memberIdValue)) {
                    // Each field item is added only when its value is non-empty, but every item
                    // keeps a fixed order from 0 to 3, so the order still names the field even
                    // when others are skipped.
                    menu.add(Menu.NONE, v.id, 0, memberLabel)
                }
                if (!UiUtils.isEmptyText(rxBinValue)) {
                    menu.add(Menu.NONE, v.id, 1, rxBinLabel)
                }
                if (!UiUtils.isEmptyText(rxPcnValue)) {
                    menu.add(Menu.NONE, v.id, 2, rxPcnLabel)
                }
                if (!UiUtils.isEmptyText(rxGroupValue)) {
                    menu.add(Menu.NONE, v.id, 3, rxGroupLabel)
                }
                // "All" is offered only when at least two field items were added.
                if (menu.size() > 1) {
                    menu.add(Menu.NONE, v.id, 4, "All")
                }
            } else if (v.id == R.id.tvMemberIdTypeRxValue) {
                if (!UiUtils.isEmptyText(memberIdValue)) {
                    menu.add(Menu.NONE, v.id, 0, "Copy")
                }
            } else if (v.id == R.id.tvCarrierCodeValue) {
                if (!UiUtils.isEmptyText(rxPcnValue)) {
                    menu.add(Menu.NONE, v.id, 0, "Copy")
                }
            } else if (v.id == R.id.tvBinNumberValue) {
                if (!UiUtils.isEmptyText(rxBinValue)) {
                    menu.add(Menu.NONE, v.id, 0, "Copy")
                }
            } else if (v.id == R.id.tvPkNoValue) {
                if (!UiUtils.isEmptyText(rxGroupValue)) {
                    menu.add(Menu.NONE, v.id, 0, "Copy")
                }
            } else if (v.id == R.id.tvDocumentTypeRxPlanIdCard && idCard != null) {
                // The plan-name view offers "Copy" whenever a card is present, even if both name
                // fields are empty.
                menu.add(Menu.NONE, v.id, 0, "Copy")
            }
        } else {
            if (v.id == R.id.tvDocumentTypeIdCard) {
                if (!UiUtils.isEmptyText(memberIdValue)) {
                    menu.add(Menu.NONE, v.id, 0, memberLabel)
                }
                if (!UiUtils.isEmptyText(groupValue)) {
                    menu.add(Menu.NONE, v.id, 1, groupLabel)
                }
                // "All" appears only when both the member and the group items are present.
                if (menu.size() > 1) {
                    menu.add(Menu.NONE, v.id, 2, "All")
                }
            } else if (v.id == R.id.tvTitle) {
                if (idCard != null) {
                    menu.add(Menu.NONE, v.id, 0, "Copy")
                }
            } else if (v.id == R.id.tvMemberId) {
                if (!UiUtils.isEmptyText(memberIdValue)) {
                    menu.add(Menu.NONE, v.id, 0, "Copy")
                }
            } else if (v.id == R.id.tvBinNumber) {
                if (!UiUtils.isEmptyText(groupValue)) {
                    menu.add(Menu.NONE, v.id, 0, "Copy")
                }
            }
        }

        // Each item calls onContextItemSelected directly and returns true, so the click counts as
        // handled.
        for (i in 0 until menu.size()) {
            menu.getItem(i).setOnMenuItemClickListener { item ->
                onContextItemSelected(item)
                true
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TabsPagerBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Shuts down the AWS Picasso and clears binding before super, so nothing keeps the destroyed
     * view.
     */
    override fun onDestroyView() {
        awsPicasso?.shutdown()
        awsPicasso = null
        binding = null
        super.onDestroyView()
    }

    override fun getDataSource(): CategoryLoader? {
        return null
    }

    override fun getFragmentId(): Long {
        return 0
    }

    companion object {
        private val TAG: String = IdCardPagerFragment::class.java.simpleName

        val tag: String
            get() = TAG

        /**
         * Wraps the card and paths with Parcels under the same keys that onCreate unwraps.
         */
        fun newInstance(idCard: IdCardVo?, previewPaths: PreviewIdCardPaths?, index: Int): IdCardPagerFragment {
            val arguments = Bundle()
            arguments.putParcelable("idCardVo", Parcels.wrap(idCard))
            arguments.putParcelable("previewIdCardPaths", Parcels.wrap(previewPaths))
            arguments.putInt("index", index)
            val fragment = IdCardPagerFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

}
