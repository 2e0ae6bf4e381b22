/*
 * Shows the contact and support details of one ID card in a branded sheet, where each detail is
 * shown as a row that opens a web view, the dialer or an email chooser. The card reaches the
 * fragment through newInstance arguments and is unwrapped in onCreate. onCreateView sets the sheet
 * title, subtitle and icon before the base class builds the view. initViews then optionally
 * applies a light palette, tints the icons and binds every row from the card, hiding a row when
 * its field is empty. Each section container is hidden only after all of its rows have been bound
 * and found hidden, so the binding order matters. Long-pressing a registered label copies its
 * text, and the back action restores the status bar colour captured in onCreate before popping the
 * back stack.
 */
package app.webview

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.adapter.base.CategoryLoader
import app.ui.base.BrandedSheetFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.IdCardVo
import com.fenrimex.android.network.models.response.idcards.CignaIdCardPlanDetail
import com.fenrimex.android.network.models.response.idcards.DigitalCardDetail
import com.fenrimex.android.network.models.response.idcards.IdCardPlanDetail
import com.fenrimex.android.ui.common.activities.WebViewActivityV2
import com.fenrimex.android.ui.common.models.Branding
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.utils.AccentColorDerivates
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.BrandingHolder
import com.fenrimex.android.utils.BrandingV2Util
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setTextOrHide
import org.parceler.Parcels

/**
 * Holds per-instance sheet state in mutable fields that are filled at different lifecycle points:
 * the card in onCreate, and the title, subtitle and icon in onCreateView. Views are looked up by
 * id each time they are needed and are not cached.
 */
class ContactsFragment : BrandedSheetFragment() {

    companion object {
        /**
         * The simple class name. It is used as the tag for error reports in initViews and is
         * returned by getTag.
         */
        private val TAG: String = ContactsFragment::class.java.simpleName

        /**
         * The card is wrapped with Parcels.wrap under the key "idCardVo". onCreate reads the same key
         * back with Parcels.unwrap, so the key and the wrap/unwrap pair must change together.
         */
        fun newInstance(data: IdCardVo): ContactsFragment {
            val args = Bundle()
            args.putParcelable("idCardVo", Parcels.wrap(data))
            val fragment = ContactsFragment()
            // Fragment arguments are kept by the framework when it recreates the fragment, so the
            // card is still available to onCreate after a configuration change.
            fragment.arguments = args
            return fragment
        }

        /**
         * Returns the same simple class name that the error reports use, so callers can look this
         * fragment up by a stable string.
         */
        fun getTag(): String {
            return TAG
        }
    }

    /**
     * Undoes the status bar change that initViews may have made in the light-palette case, and
     * does this before popping the sheet. If onCreate stored no colour, the bar is left as it is.
     * The pop then removes the top back stack entry of the host activity.
     */
    override fun onActionClicked() {
        statusBarColor?.let {
            UiUtils.setWindowStatusBarColor(hostActivity.window, it)
        }

        // The safe calls make this a no-op when hostActivity or its fragment manager is null.
        hostActivity?.supportFragmentManager?.popBackStack()
    }

    /**
     * Tapping the header icon has no effect in this sheet.
     */
    override fun onIconClicked() {

    }

    /**
     * Stays 0 until onCreateView assigns the card icon. getIconRes returns whatever is stored here
     * at the time it is called.
     */
    private var iconResId = 0
    /**
     * Null until onCreateView, and passed through AppUtils.capitalizeTitle by getSheetTitle.
     */
    private var title: String? = null
    private var subtitle: String? = null
    /**
     * Filled from the arguments in onCreate. If there are no arguments it stays null, and
     * initViews then skips all card binding, so the rows keep their layout defaults.
     */
    private var idCard: IdCardVo? = null
    /**
     * The window status bar colour captured in onCreate. onActionClicked uses it to restore the
     * bar after initViews has possibly painted it white.
     */
    private var statusBarColor: Int? = null

    /**
     * Every view id that initViews, the plan binders and the context menu setup look up must exist
     * in this layout. The lookups without a safe call throw if an id is missing.
     */
    override fun getContentLayoutId(): Int {
        return R.layout.fragment_id_card_sheet_layout
    }

    override fun getSheetTitle(): String {
        // Reads the title field at call time. Before onCreateView it passes null to the
        // capitalizer.
        return AppUtils.capitalizeTitle(title)
    }

    override fun getDescription(): CharSequence? {
        return subtitle
    }

    /**
     * The subtitle line is always requested, whatever the card holds.
     */
    override fun getShowDescription(): Boolean {
        return true
    }

    /**
     * Android resource ids are never 0, so 0 names no drawable and the sheet has no action icon
     * resource.
     */
    override fun getActionIconRes(): Int {
        return 0
    }

    /**
     * The category id is 0 and there is no loader. The sheet content comes from the card held by
     * this fragment rather than from a CategoryLoader.
     */
    override fun getCategoryId(): Long {
        return 0
    }

    override fun getDataSource(): CategoryLoader? {
        return null
    }

    override fun getIconRes(): Int {
        return iconResId
    }

    /**
     * Runs in four stages: an optional light palette, an app bar listener, icon tinting, and then
     * card binding followed by context-menu registration. The card binding stage sets row
     * visibility first and section visibility after it, because the section checks read the row
     * states.
     */
    override fun initViews(view: View?) {
        super.initViews(view)

        // Both conditions must hold: the feature flag is on and the second accent colour is not
        // dark. Only then are the sheet backgrounds set to white, the texts to gray and the
        // dividers to the line colour. Otherwise the layout keeps its own colours.
        if (AppUtils.isFeatureEnabled("dashboard")
            && !BrandingV2Util.isDarkColor(AccentColorDerivates.accentColor2)
        ) {
            // requireContext throws when the fragment has no context, so the whole palette block
            // is skipped in that case rather than crashing.
            if (context != null) {
                // This changes the window of the host activity, not just this sheet. That is why
                // onActionClicked puts the saved colour back when the sheet closes.
                UiUtils.setWindowStatusBarColor(
                    hostActivity.window,
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.app_primary_white_2
                    )
                )

                view?.findViewById<ConstraintLayout?>(R.id.container)?.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.app_primary_white_2
                    )
                )

                view?.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.app_primary_white_2
                    )
                )

                // The content scrim is what the collapsing toolbar shows once it is collapsed. It
                // is set to the same white so the collapsed header matches the expanded one.
                view?.findViewById<CollapsingToolbarLayout?>(R.id.collapsingToolbar)?.setContentScrimColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.app_primary_white_2
                    )
                )

                view?.findViewById<AppBarLayout?>(R.id.appBarLayout)?.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.app_primary_white_2
                    )
                )

                // The header icon is recoloured with a colour filter so that it stays visible on
                // the white header.
                view?.findViewById<ImageView?>(R.id.iconImageView)?.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.srch_b_gray_1
                    )
                )

                view?.findViewById<TextView?>(R.id.titleCollapsingToolbar)?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.srch_b_gray_1
                    )
                )

                // This secondary title uses a different gray from the other texts.
                view?.findViewById<TextView?>(R.id.title2)?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.tool_1_gray_2
                    )
                )

                view?.findViewById<Toolbar?>(R.id.toolbar)?.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.app_primary_white_2
                    )
                )

                view?.findViewById<TextView?>(R.id.description)?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.srch_b_gray_1
                    )
                )

                view?.findViewById<TextView?>(R.id.card_member_name)?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.srch_b_gray_1
                    )
                )

                view?.findViewById<TextView?>(R.id.plan_name)?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.srch_b_gray_1
                    )
                )

                view?.findViewById<TextView?>(R.id.group_id)?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.srch_b_gray_1
                    )
                )

                view?.findViewById<TextView?>(R.id.member_id_u)?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.srch_b_gray_1
                    )
                )

                view?.findViewById<TextView?>(R.id.dependent_code)?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.srch_b_gray_1
                    )
                )

                view?.findViewById<TextView?>(R.id.website_tv_r5)?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.srch_b_gray_1
                    )
                )

                view?.findViewById<TextView?>(R.id.leatherTv)?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.srch_b_gray_1
                    )
                )

                view?.findViewById<TextView?>(R.id.legalTv)?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.srch_b_gray_1
                    )
                )

                view?.findViewById<TextView?>(R.id.memberTv)?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.srch_b_gray_1
                    )
                )

                view?.findViewById<TextView?>(R.id.rx_tv_u)?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.srch_b_gray_1
                    )
                )

                view?.findViewById<TextView?>(R.id.rx_tv_w)?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.srch_b_gray_1
                    )
                )

                view?.findViewById<TextView?>(R.id.infoTv_a)?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.srch_b_gray_1
                    )
                )

                view?.findViewById<TextView?>(R.id.rx_tv_bin)?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.srch_b_gray_1
                    )
                )

                // The dividers take the line colour so they still show against the white
                // background.
                view?.findViewById<View?>(R.id.group_divider)?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.lin_color))

                view?.findViewById<View?>(R.id.card_member_divider)?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.lin_color))

                view?.findViewById<View?>(R.id.plan_name_divider)?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.lin_color))

                view?.findViewById<View?>(R.id.group_id_divider)?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.lin_color))

                view?.findViewById<View?>(R.id.member_id_u_divider)?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.lin_color))

                view?.findViewById<TextView?>(R.id.infoTv)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.srch_b_gray_1))

                view?.findViewById<TextView?>(R.id.create_url_tv_l5)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.srch_b_gray_1))

                view?.findViewById<TextView?>(R.id.rx_tv_2)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.srch_b_gray_1))

                view?.findViewById<TextView?>(R.id.rx_tv_clamins)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.srch_b_gray_1))

                view?.findViewById<TextView?>(R.id.rx_tv_3)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.srch_b_gray_1))

            }
        }
        // requireView throws if the view has not been created. The listener comes from the base
        // class's createAppBarListener.
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
            .addOnOffsetChangedListener(createAppBarListener())

        // The tint starts as the brand primary colour. It is replaced only when the second
        // branding exists and its iconColor parses. For example, "#336699" parses to that RGB
        // colour, while a string that Color.parseColor rejects leaves the brand primary colour in
        // place.
        var tint = ContextCompat.getColor(requireContext(), R.color.brand_primary_1_1)
        val branding2: Branding? = BrandingHolder.getBranding2()
        if (branding2 != null) {
            try {
                // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and some colour names, and
                // throws IllegalArgumentException for anything else. That exception is the only
                // one caught here.
                tint = Color.parseColor(branding2.iconColor)
            } catch (e: IllegalArgumentException) {
                // Invalid color string; the default tint is kept
                LogUtils.reportError(
                    TAG,
                    e.message,
                    e,
                    false
                )
            }
        }

        // The same tint is applied to every contact icon. Each lookup has no safe call, so each of
        // these ids must exist in the layout.
        requireView().findViewById<ImageView>(R.id.legal_icon).setColorFilter(tint)

        requireView().findViewById<ImageView>(R.id.member_icon).setColorFilter(tint)

        requireView().findViewById<ImageView>(R.id.rx_icon_u).setColorFilter(tint)

        requireView().findViewById<ImageView>(R.id.rx_icon_w).setColorFilter(tint)

        requireView().findViewById<ImageView>(R.id.leather_icon).setColorFilter(tint)

        requireView().findViewById<ImageView>(R.id.rx_icon_bin).setColorFilter(tint)

        requireView().findViewById<ImageView>(R.id.rx_icon_pcn).setColorFilter(tint)

        requireView().findViewById<ImageView>(R.id.rx_icon).setColorFilter(tint)

        requireView().findViewById<ImageView>(R.id.rx_icon_group).setColorFilter(tint)

        requireView().findViewById<ImageView>(R.id.rx_icon_mem_id).setColorFilter(tint)

        requireView().findViewById<ImageView>(R.id.rx_icon_sub_group_id).setColorFilter(tint)

        requireView().findViewById<ImageView>(R.id.rx_icon_stoploss).setColorFilter(tint)

        requireView().findViewById<ImageView>(R.id.rx_icon_policy).setColorFilter(tint)
        requireView().findViewById<ImageView>(R.id.rx_icon_2).setColorFilter(tint)

        // All card-dependent binding happens inside this block. The lambda parameter shadows the
        // idCard field, so the click listeners hold on to this non-null card.
        idCard?.let { idCard ->
            if (!UiUtils.isEmptyText(idCard.website)) {
                // The whole row and its text label both open the same website. Either tap target
                // works.
                requireView().findViewById<LinearLayout?>(R.id.website_h5)?.setOnClickListener {
                    openWebsite(
                        this,
                        idCard,
                        it
                    )
                }
                requireView().findViewById<CustomTextView?>(R.id.website_tv_r5)?.setOnClickListener {
                    openWebsiteFromLabel(
                        this,
                        idCard,
                        it
                    )
                }
                setTextOrHide(
                    idCard.website,
                    requireView().findViewById<CustomTextView?>(R.id.website_tv_r5)
                )
            } else {
                // The row is looked up with a safe call before it is hidden, so a layout without
                // this row skips the hide.
                if (requireView().findViewById<LinearLayout?>(R.id.website_h5) != null) {
                    requireView().findViewById<LinearLayout>(R.id.website_h5).visibility =
                        View.GONE
                }
            }

            // a contact containing a dot and a letter is treated as a URL, otherwise as a phone number
            if (!UiUtils.isEmptyText(idCard.contact) && idCard.contact.contains(".")
                && idCard.contact.any { it.isLetter() }
            ) {
                // URL branch. This branch uses the create_url row and the contact_tv_n label.
                // Because "care.plan" contains a dot and letters it opens in the web view, while
                // "555.0100" has a dot but no letter and goes to the dialer branch instead.
                requireView().findViewById<LinearLayout?>(R.id.create_url_ll_l5)
                    ?.setOnClickListener {
                        openContactUrl(
                            this,
                            idCard,
                            it
                        )
                    }

                requireView().findViewById<CustomTextView?>(R.id.contact_tv_n)
                    ?.setOnClickListener {
                        openContactUrlFromLabel(
                            this,
                            idCard,
                            it
                        )
                    }
                // Only one of the two contact rows may be visible, so the dial row is hidden
                // whenever the contact is treated as a URL.
                requireView().findViewById<LinearLayout>(R.id.contact_h)
                    .visibility = View.GONE
                setTextOrHide(
                    idCard.contact,
                    requireView().findViewById<CustomTextView?>(R.id.contact_tv_n)
                )
            } else {
                // Dial branch. It shows the contact in contact_tv and the contact_h row, and hides
                // the URL row.
                if (!UiUtils.isEmptyText(idCard.contact)) {
                    requireView().findViewById<LinearLayout>(R.id.create_url_ll_l5).visibility =
                        View.GONE
                    val contact = idCard.contact
                    setTextOrHide(
                        contact,
                        requireView().findViewById<CustomTextView?>(R.id.contact_tv)
                    )
                    requireView().findViewById<LinearLayout?>(R.id.contact_h)
                        ?.setOnClickListener {
                            dialContact(
                                this,
                                idCard,
                                it
                            )
                        }
                    requireView().findViewById<CustomTextView?>(R.id.contact_tv)
                        ?.setOnClickListener {
                            dialContactFromLabel(
                                this,
                                idCard,
                                it
                            )
                        }
                } else {
                    // With no contact at all, both the URL row and the dial row are hidden. The
                    // section checks further down then count both as gone.
                    requireView().findViewById<LinearLayout>(R.id.create_url_ll_l5).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.contact_h).visibility =
                        View.GONE
                }
            }

            // The row opens the nurse line through openNurseLineUrlFromLink and the label through
            // openNurseLineUrl. Both open the same nurseLineUrl.
            if (!UiUtils.isEmptyText(idCard.nurseLineUrl)) {
                requireView().findViewById<LinearLayout?>(R.id.nursing_line_ll_s5)?.setOnClickListener { view ->
                    openNurseLineUrlFromLink(
                        this,
                        idCard,
                        view
                    )
                }
                requireView().findViewById<CustomTextView?>(R.id.nursing_line_tv)?.setOnClickListener { view ->
                    openNurseLineUrl(this, idCard, view)
                }
                setTextOrHide(
                    idCard.nurseLineUrl,
                    requireView().findViewById<CustomTextView?>(R.id.nursing_line_tv)
                )
            } else {
                if (requireView().findViewById<LinearLayout?>(R.id.nursing_line_ll_s5) != null) {
                    requireView().findViewById<LinearLayout>(R.id.nursing_line_ll_s5).visibility =
                        View.GONE
                }
            }

            // The row and the label call different helpers, but both open memberServicesUrl
            // unchanged.
            if (!UiUtils.isEmptyText(idCard.memberServicesUrl)) {
                requireView().findViewById<LinearLayout?>(R.id.member_service_h5)?.setOnClickListener { view ->
                    openMemberServicesUrl(
                        this,
                        idCard,
                        view
                    )
                }
                requireView().findViewById<CustomTextView?>(R.id.member_service_tv)
                    ?.setOnClickListener { view ->
                        openMemberServicesUrlFromLink(
                            this,
                            idCard,
                            view
                        )
                    }

                setTextOrHide(
                    idCard.memberServicesUrl,
                    requireView().findViewById<CustomTextView?>(R.id.member_service_tv)
                )
            } else {
                if (requireView().findViewById<LinearLayout?>(R.id.member_service_h5) != null) {
                    requireView().findViewById<LinearLayout>(R.id.member_service_h5).visibility =
                        View.GONE
                }
            }

            // A non-empty nurse line phone number puts the number in the label and makes the row
            // and the label dial it. An empty one hides the row.
            if (!UiUtils.isEmptyText(idCard.nurseLinePhoneNumber)) {
                setTextOrHide(
                    idCard.nurseLinePhoneNumber,
                    requireView().findViewById<CustomTextView?>(R.id.nursing_line_number)
                )

                requireView().findViewById<LinearLayout?>(R.id.nursing_line_ll_j2)?.setOnClickListener { view ->
                    dialNurseLinePhone(
                        this,
                        idCard,
                        view
                    )
                }
                requireView().findViewById<CustomTextView?>(R.id.nursing_line_number)
                    ?.setOnClickListener { view ->
                        dialNurseLinePhoneFromLabel(
                            this,
                            idCard,
                            view
                        )
                    }
            } else {
                // This lookup has no safe call, unlike the hiding of the web rows, so this row
                // must exist in the layout.
                requireView().findViewById<LinearLayout>(R.id.nursing_line_ll_j2).visibility =
                    View.GONE
            }

            // The member services phone number follows the same show-and-dial or hide pattern as
            // the nurse line number.
            if (!UiUtils.isEmptyText(idCard.memberServicesPhoneNumber)) {
                setTextOrHide(
                    idCard.memberServicesPhoneNumber,
                    requireView().findViewById<CustomTextView?>(R.id.member_phone_tv)
                )


                requireView().findViewById<LinearLayout?>(R.id.member_phone_ll_d2)
                    ?.setOnClickListener { view ->
                        dialMemberServicesPhone(
                            this,
                            idCard,
                            view
                        )
                    }
                requireView().findViewById<CustomTextView?>(R.id.member_phone_tv)
                    ?.setOnClickListener { view ->
                        dialMemberServicesPhoneFromLabel(
                            this,
                            idCard,
                            view
                        )
                    }
            } else {
                requireView().findViewById<LinearLayout>(R.id.member_phone_ll_d2).visibility =
                    View.GONE
            }

            // card type 4 shows its own address, other cards the plan claim address
            if (idCard.getCardTypeIntFromString() == 4) {
                // Both branches write to the same status_tv label inside status_ll. Only the field
                // they read depends on the card type, and either empty value hides status_ll.
                if (!UiUtils.isEmptyText(idCard.address)) {
                    setTextOrHide(
                        idCard.address,
                        requireView()
                            .findViewById<CustomTextView?>(R.id.status_tv)
                    )
                } else {
                    requireView().findViewById<LinearLayout>(R.id.status_ll).visibility =
                        View.GONE
                }
            } else {
                if (!UiUtils.isEmptyText(idCard.planClaimAddress)) {
                    setTextOrHide(
                        idCard.planClaimAddress,
                        requireView()
                            .findViewById<CustomTextView?>(R.id.status_tv)
                    )
                } else {
                    requireView().findViewById<LinearLayout>(R.id.status_ll).visibility =
                        View.GONE
                }
            }

            // This must run before the helpline section check below, because it sets the
            // visibility of the pharmacy and pre-authorization rows that the check reads. The icon
            // tint is passed along as the title colour argument.
            bindProviderPlanPhones(tint)

            // The online-support section is hidden only when all four web rows are gone. A single
            // visible row keeps the section. This check must come after every web row has been
            // bound.
            if (
                requireView().findViewById<LinearLayout>(R.id.website_h5).visibility == View.GONE
                && requireView().findViewById<LinearLayout>(R.id.create_url_ll_l5).visibility == View.GONE
                && requireView().findViewById<LinearLayout>(R.id.nursing_line_ll_s5).visibility == View.GONE
                && requireView().findViewById<LinearLayout>(R.id.member_service_h5).visibility == View.GONE
            ) {
                requireView().findViewById<LinearLayout>(R.id.frag_idcard_contact_support_h5).visibility = View.GONE
            }

            // The safe call handles a null phoneNumbers object in the check. Inside the branch
            // phoneNumbers is read directly, which relies on this check having passed.
            if (!UiUtils.isEmptyText(idCard.phoneNumbers?.outsideUs)) {
                setTextOrHide(
                    idCard.phoneNumbers.outsideUs,
                    requireView().findViewById<CustomTextView?>(R.id.phone_out)
                )
                requireView().findViewById<LinearLayout?>(R.id.phone_ll_y0)
                    ?.setOnClickListener { view ->
                        dialOutsideUsPhone(
                            this,
                            idCard,
                            view
                        )
                    }
                requireView().findViewById<CustomTextView?>(R.id.phone_out)
                    ?.setOnClickListener { view ->
                        dialOutsideUsPhoneFromLabel(
                            this,
                            idCard,
                            view
                        )
                    }
            } else {
                requireView().findViewById<LinearLayout>(R.id.phone_ll_y0).visibility =
                    View.GONE
            }

            // The within-US number follows the same show-and-dial or hide pattern as the
            // outside-US number.
            if (!UiUtils.isEmptyText(idCard.phoneNumbers?.withinUs)) {
                setTextOrHide(
                    idCard.phoneNumbers.withinUs,
                    requireView().findViewById<CustomTextView?>(R.id.phone_within)
                )
                requireView().findViewById<LinearLayout?>(R.id.phone_ll_b1)
                    ?.setOnClickListener { v ->
                        dialWithinUsPhone(
                            this,
                            idCard,
                            v
                        )
                    }
                requireView().findViewById<CustomTextView?>(R.id.phone_within)
                    ?.setOnClickListener { v ->
                        dialWithinUsPhoneFromLabel(
                            this,
                            idCard,
                            v
                        )
                    }
            } else {
                requireView().findViewById<LinearLayout>(R.id.phone_ll_b1).visibility =
                    View.GONE
            }

            // The evacuation phone number is bound in the same way. The row and the label both
            // dial evacuationPhoneNumber.
            if (!UiUtils.isEmptyText(idCard.evacuationPhoneNumber)) {
                setTextOrHide(
                    idCard.evacuationPhoneNumber,
                    requireView().findViewById<CustomTextView?>(R.id.phone_evacuation)
                )
                requireView().findViewById<LinearLayout?>(R.id.phone_ll_v0)
                    ?.setOnClickListener { view -> dialEvacuationPhone(this, idCard, view) }
                requireView().findViewById<CustomTextView?>(R.id.phone_evacuation)
                    ?.setOnClickListener { view -> dialEvacuationPhoneFromLabel(this, idCard, view) }
            } else {
                requireView().findViewById<LinearLayout>(R.id.phone_ll_v0).visibility = View.GONE
            }

            // The helpline section is hidden only when all eight phone rows are gone, including
            // the two plan rows set by bindProviderPlanPhones. For example, a card whose only
            // value is a pharmacy number keeps the section visible.
            if (requireView().findViewById<LinearLayout>(R.id.contact_h).visibility == View.GONE
                && requireView().findViewById<LinearLayout>(R.id.nursing_line_ll_j2).visibility == View.GONE
                && requireView().findViewById<LinearLayout>(R.id.member_phone_ll_d2).visibility == View.GONE
                && requireView().findViewById<LinearLayout>(R.id.linRxPharmacy).visibility == View.GONE
                && requireView().findViewById<LinearLayout>(R.id.linRxPreAuthorization).visibility == View.GONE
                && requireView().findViewById<LinearLayout>(R.id.phone_ll_y0).visibility == View.GONE
                && requireView().findViewById<LinearLayout>(R.id.phone_ll_b1).visibility == View.GONE
                && requireView().findViewById<LinearLayout>(R.id.phone_ll_v0).visibility == View.GONE
            ) {
                requireView().findViewById<LinearLayout>(R.id.helpLine_ll_s2).visibility = View.GONE
            }

            // The email helpers take the card before the fragment, which is the reverse of the
            // other helpers. Both the row and the label start the same mailto chooser.
            if (!UiUtils.isEmptyText(idCard.evacuationEmailId)) {
                setTextOrHide(
                    idCard.evacuationEmailId,
                    (requireView().findViewById<CustomTextView?>(R.id.from_email_r0))
                )

                requireView().findViewById<LinearLayout?>(R.id.frag_idcard_emaill_ll_q0)
                    ?.setOnClickListener { v -> emailEvacuationContact(idCard, this, v) }
                requireView().findViewById<CustomTextView?>(R.id.from_email_r0)
                    ?.setOnClickListener { view ->
                        emailEvacuationContactFromLabel(
                            idCard,
                            this@ContactsFragment,
                            view
                        )
                    }
            } else {
                requireView().findViewById<LinearLayout>(R.id.frag_idcard_emaill_ll_q0).visibility =
                    View.GONE
            }
        }

        // Each registered label opens a context menu on long press, and onCreateContextMenu then
        // copies that label's text. These lookups have no safe call, so all fourteen ids must be
        // in the layout, including the labels whose rows were hidden.
        registerForContextMenu(requireView().findViewById<CustomTextView>(R.id.website_tv_r5))
        registerForContextMenu(requireView().findViewById<CustomTextView>(R.id.contact_tv_n))
        registerForContextMenu(requireView().findViewById<CustomTextView>(R.id.nursing_line_tv))
        registerForContextMenu(requireView().findViewById<CustomTextView>(R.id.member_service_tv))
        registerForContextMenu(requireView().findViewById<CustomTextView>(R.id.contact_tv))
        registerForContextMenu(requireView().findViewById<CustomTextView>(R.id.nursing_line_number))
        registerForContextMenu(requireView().findViewById<CustomTextView>(R.id.member_phone_tv))
        registerForContextMenu(requireView().findViewById<CustomTextView>(R.id.tvRxPharmacy))
        registerForContextMenu(requireView().findViewById<CustomTextView>(R.id.tvRxPreAuthorization))
        registerForContextMenu(requireView().findViewById<CustomTextView>(R.id.phone_out))
        registerForContextMenu(requireView().findViewById<CustomTextView>(R.id.phone_within))
        registerForContextMenu(requireView().findViewById<CustomTextView>(R.id.phone_evacuation))
        registerForContextMenu(requireView().findViewById<CustomTextView>(R.id.status_tv))
        registerForContextMenu(requireView().findViewById<CustomTextView>(R.id.from_email_r0))
    }

    /**
     * Attached to the nurse-line label. It passes the stored URL unchanged to WebViewActivityV2,
     * with two empty strings for the remaining arguments. The view parameter is not read.
     */
    private fun openNurseLineUrl(
        fragment: ContactsFragment,
        idCard: IdCardVo,
        view: View
    ) {
        WebViewActivityV2.startFromFragment(
            fragment,
            idCard.nurseLineUrl,
            "",
            ""
        )
    }

    /**
     * Attached to the member services row. It opens memberServicesUrl exactly as stored.
     */
    private fun openMemberServicesUrl(
        fragment: ContactsFragment,
        idCard: IdCardVo,
        view: View
    ) {
        WebViewActivityV2.startFromFragment(
            fragment,
            idCard.memberServicesUrl,
            "",
            ""
        )
    }

    /**
     * Attached to the member services label. It has the same effect as openMemberServicesUrl.
     */
    private fun openMemberServicesUrlFromLink(
        fragment: ContactsFragment,
        idCard: IdCardVo,
        view: View
    ) {
        WebViewActivityV2.startFromFragment(
            fragment,
            idCard.memberServicesUrl,
            "",
            ""
        )
    }

    /**
     * Attached to the nurse line row. It dials the stored nurse line number through
     * AppUtils.dialNumber, using the context of the fragment that was passed in.
     */
    private fun dialNurseLinePhone(
        fragment: ContactsFragment,
        idCard: IdCardVo,
        v: View
    ) {
        AppUtils.dialNumber(
            fragment.requireContext(),
            idCard.nurseLinePhoneNumber
        )
    }

    /**
     * Attached to the nurse line label. It dials the same number as the row.
     */
    private fun dialNurseLinePhoneFromLabel(
        fragment: ContactsFragment,
        idCard: IdCardVo,
        view: View
    ) {
        AppUtils.dialNumber(
            fragment.requireContext(),
            idCard.nurseLinePhoneNumber
        )
    }

    /**
     * Attached to the member services phone row. It dials memberServicesPhoneNumber as stored.
     */
    private fun dialMemberServicesPhone(
        fragment: ContactsFragment,
        idCard: IdCardVo,
        v: View
    ) {
        AppUtils.dialNumber(
            fragment.requireContext(),
            idCard.memberServicesPhoneNumber
        )
    }

    /**
     * Attached to the member services phone label. It dials the same number as the row.
     */
    private fun dialMemberServicesPhoneFromLabel(
        fragment: ContactsFragment,
        idCard: IdCardVo,
        view: View
    ) {
        AppUtils.dialNumber(
            fragment.requireContext(),
            idCard.memberServicesPhoneNumber
        )
    }

    /**
     * Reads phoneNumbers without a safe call. This listener is only attached after initViews has
     * found outsideUs non-empty.
     */
    private fun dialOutsideUsPhone(
        fragment: ContactsFragment,
        idCard: IdCardVo,
        v: View
    ) {
        AppUtils.dialNumber(
            fragment.requireContext(),
            idCard.phoneNumbers.outsideUs
        )
    }

    /**
     * Attached to the outside-US label. It dials the same number as its row.
     */
    private fun dialOutsideUsPhoneFromLabel(
        fragment: ContactsFragment,
        idCard: IdCardVo,
        view: View
    ) {
        AppUtils.dialNumber(
            fragment.requireContext(),
            idCard.phoneNumbers.outsideUs
        )
    }

    /**
     * Attached to the within-US row. Like the outside-US helper, it reads phoneNumbers directly.
     */
    private fun dialWithinUsPhone(
        fragment: ContactsFragment,
        idCard: IdCardVo,
        v: View
    ) {
        AppUtils.dialNumber(
            fragment.requireContext(),
            idCard.phoneNumbers.withinUs
        )
    }

    /**
     * Attached to the within-US label. It dials the same number as its row.
     */
    private fun dialWithinUsPhoneFromLabel(
        fragment: ContactsFragment,
        idCard: IdCardVo,
        view: View
    ) {
        AppUtils.dialNumber(
            fragment.requireContext(),
            idCard.phoneNumbers.withinUs
        )
    }

    /**
     * Attached to the evacuation phone row. It dials evacuationPhoneNumber through
     * AppUtils.dialNumber.
     */
    private fun dialEvacuationPhone(
        fragment: ContactsFragment,
        idCard: IdCardVo,
        v: View
    ) {
        AppUtils.dialNumber(
            fragment.requireContext(),
            idCard.evacuationPhoneNumber
        )
    }

    /**
     * Attached to the evacuation phone label. It dials the same number as its row.
     */
    private fun dialEvacuationPhoneFromLabel(
        fragment: ContactsFragment,
        idCard: IdCardVo,
        view: View
    ) {
        AppUtils.dialNumber(
            fragment.requireContext(),
            idCard.evacuationPhoneNumber
        )
    }

    /**
     * Uri.fromParts builds a mailto URI with the address as its scheme-specific part and encodes
     * it as needed. ACTION_SENDTO with that URI targets apps that handle mailto. The subject and
     * body extras are empty strings.
     */
    private fun emailEvacuationContact(
        idCard: IdCardVo,
        fragment: ContactsFragment,
        v: View?
    ) {
        val emailIntent = Intent(
            Intent.ACTION_SENDTO,
            Uri.fromParts(
                "mailto", idCard.evacuationEmailId,
                null
            )
        )
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "")
        emailIntent.putExtra(Intent.EXTRA_TEXT, "")
        // If no activity resolves the intent, nothing is started and nothing is shown to the user.
        // Otherwise a chooser titled with the email_intent_title string is launched.
        if (emailIntent.resolveActivity(fragment.hostActivity.packageManager) != null) {
            fragment.startActivity(
                Intent.createChooser(
                    emailIntent,
                    fragment.getString(R.string.email_intent_title)
                )
            )
        }
    }

    /**
     * Attached to the email label. It builds and starts the same mailto chooser as the row helper.
     */
    private fun emailEvacuationContactFromLabel(
        idCard: IdCardVo,
        fragment: ContactsFragment,
        view: View
    ) {
        val emailIntent = Intent(
            Intent.ACTION_SENDTO,
            Uri.fromParts(
                "mailto", idCard.evacuationEmailId,
                null
            )
        )
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "")
        emailIntent.putExtra(Intent.EXTRA_TEXT, "")
        if (emailIntent.resolveActivity(fragment.hostActivity.packageManager) != null) {
            fragment.startActivity(
                Intent.createChooser(
                    emailIntent,
                    fragment.getString(R.string.email_intent_title)
                )
            )
        }
    }

    /**
     * Attached to the website row. It opens idCard.website unchanged in WebViewActivityV2.
     */
    private fun openWebsite(
        fragment: ContactsFragment,
        idCard: IdCardVo,
        view: View
    ) {
        WebViewActivityV2.startFromFragment(
            fragment,
            idCard.website,
            "",
            ""
        )
    }

    /**
     * Attached to the website label. It opens the same website as the row.
     */
    private fun openWebsiteFromLabel(
        fragment: ContactsFragment,
        idCard: IdCardVo,
        view: View
    ) {
        WebViewActivityV2.startFromFragment(
            fragment,
            idCard.website,
            "",
            ""
        )
    }

    /**
     * This branch is taken when the contact contains a dot and a letter, so the contact string is passed on as
     * the URL exactly as stored.
     */
    private fun openContactUrl(
        fragment: ContactsFragment,
        idCard: IdCardVo,
        view: View
    ) {
        WebViewActivityV2.startFromFragment(
            fragment,
            idCard.contact,
            "",
            ""
        )
    }

    /**
     * Attached to the URL-branch label contact_tv_n. It opens the contact string just as
     * openContactUrl does.
     */
    private fun openContactUrlFromLabel(
        fragment: ContactsFragment,
        idCard: IdCardVo,
        view: View
    ) {
        WebViewActivityV2.startFromFragment(
            fragment,
            idCard.contact,
            "",
            ""
        )
    }

    /**
     * This branch is taken when the contact has no dot or no letter, so the contact string is passed to the
     * dialer exactly as stored.
     */
    private fun dialContact(
        fragment: ContactsFragment,
        idCard: IdCardVo,
        v: View
    ) {
        AppUtils.dialNumber(
            fragment.requireContext(),
            idCard.contact
        )
    }

    /**
     * Attached to the dial-branch label contact_tv. It dials the contact string just as
     * dialContact does.
     */
    private fun dialContactFromLabel(
        fragment: ContactsFragment,
        idCard: IdCardVo,
        view: View
    ) {
        AppUtils.dialNumber(
            fragment.requireContext(),
            idCard.contact
        )
    }

    /**
     * Attached to the nurse line row, while the label uses openNurseLineUrl. The nullable view
     * parameter is not read.
     */
    private fun openNurseLineUrlFromLink(
        fragment: ContactsFragment,
        idCard: IdCardVo,
        v: View?
    ) {
        WebViewActivityV2.startFromFragment(
            fragment,
            idCard.nurseLineUrl,
            "",
            ""
        )
    }


    /**
     * Binds only the pharmacy row from this alternate plan detail type. The pre-authorization row
     * is always hidden for this type. A null detail hides both rows.
     */
    private fun bindCignaPlanPhones(detail: CignaIdCardPlanDetail?, titleColor: Int) {
        val hasData: Boolean = if (detail != null) {

            // An empty pharmacy number hides just the pharmacy row. hasData still ends up true
            // because the detail exists.
            val hasPharmacy = !UiUtils.isEmptyText(detail.pharmacyPhoneNumber)
            if (hasPharmacy) {
                setTextOrHide(
                    detail.pharmacyPhoneNumber,
                    requireView().findViewById<CustomTextView?>(R.id.tvRxPharmacy)
                )
                requireView().findViewById<LinearLayout?>(R.id.linRxPharmacy)
                    ?.setOnClickListener { v -> dialCignaPharmacy(this@ContactsFragment, detail, v) }
                requireView().findViewById<CustomTextView?>(R.id.tvRxPharmacy)
                    ?.setOnClickListener { v ->
                        dialCignaPharmacyFromLabel(
                            this@ContactsFragment,
                            detail,
                            v
                        )
                    }
            } else {
                requireView().findViewById<LinearLayout>(R.id.linRxPharmacy).visibility = View.GONE
            }

            // This detail type's binder never shows a pre-authorization number, so that row is
            // hidden even when the pharmacy row is shown.
            requireView().findViewById<LinearLayout>(R.id.linRxPreAuthorization).visibility = View.GONE

            true
        } else {
            false
        }

        // hasData is false only when the detail is null. In that case both plan rows are hidden
        // here.
        if (!hasData) {
            requireView().findViewById<LinearLayout>(R.id.linRxPharmacy).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.linRxPreAuthorization).visibility = View.GONE
        }
    }

    private fun dialCignaPharmacy(
        fragment: ContactsFragment,
        cignaDetail: CignaIdCardPlanDetail,
        v: View
    ) {
        AppUtils.dialNumber(
            fragment.requireContext(),
            cignaDetail.pharmacyPhoneNumber
        )
    }

    private fun dialCignaPharmacyFromLabel(
        fragment: ContactsFragment,
        cignaDetail: CignaIdCardPlanDetail,
        view: View
    ) {
        AppUtils.dialNumber(
            fragment.requireContext(),
            cignaDetail.pharmacyPhoneNumber
        )
    }

    /**
     * The result of hasData depends on the input. A null detail gives false. An empty
     * pre-authorization number gives true. A non-empty one gives true only if the label is found.
     * For example, a pharmacy number with an empty pre-authorization number shows the pharmacy
     * row, hides the pre-authorization row and gives true, so nothing more is hidden.
     */
    private fun bindPlanPhones(detail: IdCardPlanDetail?, titleColor: Int) {
        var hasData: Boolean = if (detail != null) {

            // Pharmacy and pre-authorization are evaluated independently, so either row can be
            // shown alone.
            val hasPharmacy = !UiUtils.isEmptyText(detail.pharmacyPhoneNumber)
            if (hasPharmacy) {


                setTextOrHide(
                    detail.pharmacyPhoneNumber,
                    requireView().findViewById<CustomTextView?>(R.id.tvRxPharmacy)
                )
                // Both the row and the label dial the pharmacy number, through fragment members
                // that use this fragment's context.
                requireView().findViewById<LinearLayout?>(R.id.linRxPharmacy)?.setOnClickListener { v -> this@ContactsFragment.dialPharmacy(detail, v) }
                requireView().findViewById<CustomTextView?>(R.id.tvRxPharmacy)
                    ?.setOnClickListener { v -> this@ContactsFragment.dialPharmacyFromLabel(detail, v) }
            } else {


                requireView().findViewById<LinearLayout>(R.id.linRxPharmacy).visibility = View.GONE
            }

            val hasPreAuth = !UiUtils.isEmptyText(detail.preAuthorizationPhoneNumber)
            if (hasPreAuth) {


                setTextOrHide(
                    detail.preAuthorizationPhoneNumber,
                    requireView().findViewById<CustomTextView?>(R.id.tvRxPreAuthorization)
                )
                // The pre-authorization row listener is attached before the label is checked, so
                // the row is clickable even in the case that later hides it.
                requireView().findViewById<LinearLayout?>(R.id.linRxPreAuthorization)?.setOnClickListener { v ->
                    this@ContactsFragment.dialPreAuthorization(
                        detail,
                        v
                    )
                }
                val preAuthorizationLabel =
                    requireView().findViewById<CustomTextView?>(R.id.tvRxPreAuthorization)
                preAuthorizationLabel?.setOnClickListener { v ->
                    this@ContactsFragment.dialPreAuthorizationFromLabel(
                        detail,
                        v
                    )
                }
                // without the label both rows are hidden below
                preAuthorizationLabel != null
            } else {


                requireView().findViewById<LinearLayout>(R.id.linRxPreAuthorization).visibility =
                    View.GONE
                true
            }
        } else {
            false
        }

        // When hasData is false, both rows are hidden together. In that case a pharmacy row that
        // was shown above is hidden again.
        if (!hasData) {
            requireView().findViewById<LinearLayout>(R.id.linRxPharmacy).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.linRxPreAuthorization).visibility =
                View.GONE
        }
    }

    /**
     * Uses this fragment's own requireContext. The other dial helpers take a fragment parameter
     * instead, and both forms resolve to the same fragment. The view parameter is not read.
     */
    private fun dialPharmacy(planDetail: IdCardPlanDetail, v: View) {
        AppUtils.dialNumber(
            requireContext(),
            planDetail.pharmacyPhoneNumber
        )
    }

    /**
     * Attached to the pharmacy label. It dials the same number as the row.
     */
    private fun dialPharmacyFromLabel(planDetail: IdCardPlanDetail, view: View) {
        AppUtils.dialNumber(
            requireContext(),
            planDetail.pharmacyPhoneNumber
        )
    }

    /**
     * Attached to the pre-authorization row. It dials preAuthorizationPhoneNumber as stored.
     */
    private fun dialPreAuthorization(planDetail: IdCardPlanDetail, v: View) {
        AppUtils.dialNumber(
            requireContext(),
            planDetail.preAuthorizationPhoneNumber
        )
    }

    /**
     * Attached to the pre-authorization label. It dials the same number as the row.
     */
    private fun dialPreAuthorizationFromLabel(planDetail: IdCardPlanDetail, view: View) {
        AppUtils.dialNumber(
            requireContext(),
            planDetail.preAuthorizationPhoneNumber
        )
    }

    /**
     * Chooses the plan binder from the card's normalized provider name. Four literal names are
     * matched. Three of them take the shared IdCardPlanDetail binder, each with its own field of
     * DigitalCardDetail, and the fourth takes the pharmacy-only binder. Each case returns, so the
     * trailing hide runs only when no name matches.
     */
    private fun bindProviderPlanPhones(titleColor: Int) {
        // With a null card or null digital details, the chosen binder receives null and hides both
        // rows itself.
        val digitalCardDetails: DigitalCardDetail? = idCard?.digitalCardDetails
        // The when compares the result of AppUtils.normalizeProviderName against exact lowercase
        // strings, so any other value, including one with different spacing, falls through to the
        // trailing hide.
        val normalizedProvider = AppUtils.normalizeProviderName(idCard?.providerName)
        when (normalizedProvider) {
            "anthem" -> {
                bindPlanPhones(
                    if (digitalCardDetails != null) digitalCardDetails.anthemPlanDetails else null,
                    titleColor
                )
                return
            }

            "empire" -> {
                bindPlanPhones(
                    if (digitalCardDetails != null) digitalCardDetails.empirePlanDetails else null,
                    titleColor
                )
                return
            }

            "united healthcare" -> {
                bindPlanPhones(
                    if (digitalCardDetails != null) digitalCardDetails.uhcPlanDetails else null,
                    titleColor
                )
                return
            }

            "cigna" -> {
                bindCignaPlanPhones(
                    if (digitalCardDetails != null) digitalCardDetails.cignaPlanDetails else null,
                    titleColor
                )
                return
            }
        }

        // No matching provider means no plan phone rows: both are hidden. The helpline check
        // counts them as gone.
        requireView().findViewById<LinearLayout>(R.id.linRxPharmacy).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.linRxPreAuthorization).visibility = View.GONE
    }

    /**
     * The Fragment lifecycle runs onCreate before onCreateView, so the card and the status bar
     * colour are available before initViews reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the card stays null. Every row that depends on the card is then left
        // as the layout defines it.
        arguments?.let {
            idCard = Parcels.unwrap<IdCardVo>(
                it.getParcelable("idCardVo")
            )
        }

        // Captured before this fragment has any view, so it holds the colour that was in use
        // before the sheet possibly switched the bar to white. onActionClicked restores exactly
        // this value.
        statusBarColor = BrandingV2Util.getWindowStatusBarColor(hostActivity.window)
    }

    /**
     * The text is copied to the clipboard as soon as the menu is built, not when "Copy" is chosen.
     * The added item uses the long-pressed view's id as its item id.
     */
    override fun onCreateContextMenu(
        menu: ContextMenu, v: View,
        contextMenuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, contextMenuInfo)
        menu.add(0, v.id, 0, "Copy")

        // The cast assumes a TextView. All views registered in initViews are looked up as
        // CustomTextView labels.
        val textView = v as TextView

        val clipboard =
            requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // ClipData.newPlainText takes a label and the text. The label here is "text" and the text
        // is the view's current contents, which is empty if the row was hidden without text being
        // set.
        val clip = ClipData.newPlainText("text", textView.text)
        clipboard.setPrimaryClip(clip)
    }

    /**
     * Assigned before delegating to super.onCreateView. getSheetTitle, getDescription and getIconRes
     * return these fields, so any read during view creation sees them rather than null and 0.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Assigned on every view creation, so a recreated view shows the same title, subtitle and
        // icon again.
        title = UiUtils.getAppString(R.string.card_key)
        subtitle = UiUtils.getAppString(R.string.mobile_plus_card)
        iconResId = R.drawable.ic_docs_card

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
