/*
 * Shows a disclaimer bottom sheet in one of two forms, chosen when the fragment is created: if the
 * arguments hold a parcel under "additional_info", the additional-info container is shown and
 * filled from it; otherwise the plain container shows a title and text string. onCreate sets
 * hasAdditionalInfo, and onCreateDialog and onViewCreated both read it, so it must be set before
 * they run. For the additional-info form, the correction text is split on marker tags by
 * buildCorrectionLink and buildPlaceholderLink into clickable spans. Taps on those spans open an
 * in-app URL, an external URL or a web view. Missing arguments, or a parcel that unwraps to null,
 * dismiss the sheet.
 */
package com.fenrimex.android.ui.provider.v2.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.response.provider.AdditionalInfo
import com.fenrimex.android.ui.common.activities.WebViewActivityV2
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.ui.common.views.SequoiaHtmlTextView
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setVisible
import org.parceler.Parcels

/**
 * Bottom sheet that displays a disclaimer, either plain text or built from [AdditionalInfo].
 * 
 * Use the factory methods to create instances:
 * - [newInstance] for AdditionalInfo-based disclaimers
 * - [newInstanceForPlainDisclaimer] for simple disclaimers
 * - [newInstanceWithAdditionalInfo] for both title/disclaimer and AdditionalInfo
 */
class DisclaimerBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Decides which container and binder are used; it is only set in onCreate, from the arguments.
     */
    private var hasAdditionalInfo: Boolean = false
    /**
     * Tag pair around the in-app correction keyword, as in "Fix <e>here<e>". The keyword sits
     * between the first and the last occurrence.
     */
    private val linkMarker = "<e>"
    /**
     * Tag pair around the externally opened keyword that follows the last linkMarker.
     */
    private val linkPlaceholder = "<ph>"
    /**
     * Filled only by bindAdditionalInfo, and read later by bindDetailDisclaimer, so the two must
     * run in that order.
     */
    private var additionalInfo: AdditionalInfo? = null

    companion object {
        private val TAG = DisclaimerBottomSheetFragment::class.java.simpleName

        /**
         * Creates a bottom sheet fragment with [AdditionalInfo].
         */
        fun newInstance(
            info: AdditionalInfo?,
            browseType: Int
        ) = DisclaimerBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putParcelable("additional_info", Parcels.wrap(info))
                putInt("browse_type", browseType)
            }
        }

        /**
         * Creates a bottom sheet fragment with a plain disclaimer (no AdditionalInfo).
         */
        fun newInstanceForPlainDisclaimer(
            disclaimerTitle: String?,
            disclaimerText: String?,
            browseType: Int
        ) = DisclaimerBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putString("disclaimer", disclaimerText)
                putString("disclaimer_title", disclaimerTitle)
                putInt("browse_type", browseType)
            }
        }

        /**
         * Creates a bottom sheet fragment with both title/disclaimer and [AdditionalInfo].
         */
        fun newInstanceWithAdditionalInfo(
            disclaimerTitle: String?,
            disclaimerText: String?,
            info: AdditionalInfo?
        ) = DisclaimerBottomSheetFragment().apply {
            // When info is present, hasAdditionalInfo becomes true, so the title and disclaimer
            // strings stored here are never shown, because bindPlainDisclaimer is not called.
            arguments = Bundle().apply {
                putString("disclaimer_title", disclaimerTitle)
                putString("disclaimer", disclaimerText)
                putParcelable("additional_info", Parcels.wrap(info))
            }
        }

        fun getTag() = TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetTheme)
        arguments?.let {
            // Only tests that a parcelable exists under the key. Its unwrapped contents are
            // checked again in bindAdditionalInfo, which dismisses the sheet on null.
            hasAdditionalInfo = it.getParcelable<Parcelable>("additional_info") != null
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        
        // Only plain sheets get the custom peek height; sheets with additional info keep the
        // default behavior.
        if (!hasAdditionalInfo) {
            dialog.setOnShowListener { expandBottomSheet(dialog, it) }
        }
        dialog.setOnKeyListener { di, keyCode, event -> handleBackKey(di, keyCode, event) }
        
        return dialog
    }

    private fun expandBottomSheet(dialog: BottomSheetDialog, di: DialogInterface) {
        dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { bottomSheet ->
            val behavior = BottomSheetBehavior.from(bottomSheet)
            val displayMetrics = bottomSheet.resources.displayMetrics
            // The peek height is 40% of the screen height, so a 2000 px tall display peeks 800 px.
            val peekHeight = (displayMetrics.heightPixels * 0.4).toInt()
            behavior.peekHeight = peekHeight
        }
    }

    private fun handleBackKey(di: DialogInterface, keyCode: Int, keyEvent: KeyEvent): Boolean {
        // The sheet reacts only to ACTION_UP, so the key-down event returns false and dismiss runs
        // once per press. Returning true consumes the up event.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
            dismiss()
            return true
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_disclaimer, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (hasAdditionalInfo) {
            view.findViewById<View>(R.id.additionalInfoContainer)?.setVisible()
            bindAdditionalInfo(view)
        } else {
            view.findViewById<View>(R.id.plainDisclaimerContainer)?.setVisible()
            bindPlainDisclaimer(view)
        }
        
        view.findViewById<AppCompatImageView>(R.id.closeImageView).setOnClickListener { onCloseClick(it) }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun bindPlainDisclaimer(view: View) {
        val imageView = view.findViewById<ImageView>(R.id.imageView33)
        // The icon is tinted only when the V2 flag is off; otherwise it keeps the layout's own
        // color.
        if (!AppPref.isQuanotixV2Enabled()) {
            imageView.setColorFilter(ContextCompat.getColor(view.context, R.color.rpm_tablet_color))
        }
        
        if (arguments != null) {
            val disclaimerTitle = arguments?.getString("disclaimer_title")
            val disclaimerText = arguments?.getString("disclaimer")

            val disclaimerHeadingTxt = view.findViewById<TextView>(R.id.textView102)
            val disclaimerTextView = view.findViewById<TextView>(R.id.textView120)

            if (!UiUtils.isEmptyText(disclaimerTitle)) {
                disclaimerHeadingTxt.text = disclaimerTitle
                disclaimerHeadingTxt.setVisible()
            } else {
                // The heading is hidden when there is no title.
                disclaimerHeadingTxt.setGone()
            }
            
            // With empty text, the view keeps whatever text the inflated layout gave it.
            if (!UiUtils.isEmptyText(disclaimerText)) {
                disclaimerTextView.text = disclaimerText
            }
        } else {
            dismiss()
        }
    }

    private fun bindAdditionalInfo(view: View) {
        if (arguments != null) {
            // The stored parcel is unwrapped back into AdditionalInfo and kept in the field for
            // bindDetailDisclaimer.
            additionalInfo = Parcels.unwrap(arguments?.getParcelable("additional_info"))

            if (additionalInfo == null) {
                dismiss()
                return
            }

            val stateDisclaimerTv = view.findViewById<SequoiaHtmlTextView>(R.id.dentists_disclaimer_txt)
            val clickHereTv = view.findViewById<SequoiaHtmlTextView>(R.id.want_more_desc_txt)
            val clickHereTitleTv = view.findViewById<CustomTextView>(R.id.want_more_title_txt)
            val stateHeaderTv = view.findViewById<CustomTextView>(R.id.tv_disclaimer_title)

            if (!TextUtils.isEmpty(additionalInfo?.stateDisclaimerTitle)) {
                // The title and the resource string are joined with no separator, e.g. "A" and "B"
                // give "AB", so any spacing must come from the data or the resource.
                val title = String.format(
                    "%s%s",
                    additionalInfo?.stateDisclaimerTitle,
                    getString(R.string.provider_dir_disclaimer)
                )
                stateHeaderTv.text = title
                stateHeaderTv.visibility = View.VISIBLE
            } else {
                stateHeaderTv.visibility = View.GONE
            }

            // If state HTML is present, it fills the state views and the detail disclaimer goes
            // into the separate "want more" views. Otherwise the detail disclaimer reuses the
            // state views themselves.
            if (!TextUtils.isEmpty(additionalInfo?.stateDisclaimerHtml)) {
                stateDisclaimerTv.setHtml(additionalInfo?.stateDisclaimerHtml ?: "")
                stateDisclaimerTv.truncateText(
                    2,
                    getString(R.string.show_more_items),
                    additionalInfo?.stateDisclaimerHtml
                )
                bindDetailDisclaimer(clickHereTv, clickHereTitleTv)
            } else {
                bindDetailDisclaimer(stateDisclaimerTv, stateHeaderTv)
            }

            val correctMsgTitle = view.findViewById<TextView>(R.id.tv_correctheading_val)
            val correctMsgTv = view.findViewById<TextView>(R.id.tv_correct_val)

            if (!TextUtils.isEmpty(additionalInfo?.sendACorrectionHeading)) {
                correctMsgTitle.text = additionalInfo?.sendACorrectionHeading
            } else {
                correctMsgTitle.visibility = View.GONE
            }

            // The same text is parsed twice. buildCorrectionLink yields the part up to the last
            // linkMarker with its in-app keyword, buildPlaceholderLink yields the rest with its
            // external keyword, and the two are concatenated. LinkMovementMethod is needed for the
            // spans to receive clicks.
            if (!TextUtils.isEmpty(additionalInfo?.sendACorrectionText)) {
                val link = buildCorrectionLink(additionalInfo?.sendACorrectionText ?: "")
                val text = buildPlaceholderLink(additionalInfo?.sendACorrectionText ?: "")
                correctMsgTv.text = TextUtils.concat(link, text)
                correctMsgTv.movementMethod = LinkMovementMethod.getInstance()
            } else {
                correctMsgTv.visibility = View.GONE
            }

            val lastModifiedTv = view.findViewById<TextView>(R.id.tv_lastModifiedDate)
            val provFormat = getString(R.string.provider_list_last_modified_format)
            if (!TextUtils.isEmpty(additionalInfo?.providerInfoLastModifiedDate)) {
                lastModifiedTv.text = String.format(
                    "%s %s ",
                    provFormat,
                    additionalInfo?.providerInfoLastModifiedDate
                )
            } else {
                // With no date, the label is still shown, followed by two spaces (label, space,
                // empty value, space).
                lastModifiedTv.text = String.format("%s %s ", provFormat, "")
            }
        } else {
            dismiss()
        }
    }

    /**
     * Both views are made visible first and then each one is hidden if its field is empty. This
     * matters because the caller may pass stateHeaderTv after it was set GONE for a missing state
     * title.
     */
    private fun bindDetailDisclaimer(
        disclaimerDesc: SequoiaHtmlTextView,
        disclaimerTitleTv: CustomTextView
    ) {
        disclaimerDesc.visibility = View.VISIBLE
        disclaimerTitleTv.visibility = View.VISIBLE
        
        if (!TextUtils.isEmpty(additionalInfo?.disclaimerDetailHeading)) {
            disclaimerTitleTv.text = additionalInfo?.disclaimerDetailHeading
        } else {
            disclaimerTitleTv.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(additionalInfo?.disclaimerDetailDesc)) {
            // The description is turned into a span that links the resource link text, and a tap
            // calls openDetailLink.
            val span = UiUtils.createLinkSpan(
                additionalInfo?.disclaimerDetailDesc,
                getString(R.string.mh_header_text_link)
            ) { openDetailLink(it) }
            disclaimerDesc.text = span
            disclaimerDesc.movementMethod = LinkMovementMethod.getInstance()
        } else {
            disclaimerDesc.visibility = View.GONE
        }
    }

    /**
     * Example: "See <e>this<e> or visit <ph>site<ph>". The text after the last "<e>" is " or visit
     * <ph>site<ph>". mainText is " or visit " and keyword is "site", giving " or visit site" with
     * "site" linked to openLink.
     */
    private fun buildPlaceholderLink(linkHtml: String): SpannableString {
        val placeholderStartIndex: Int
        val linkHtmlLength = linkHtml.length
        
        val link = when {
            linkHtml.contains(linkMarker) -> {
                placeholderStartIndex = linkHtml.lastIndexOf(linkMarker) + linkMarker.length
                linkHtml.substring(placeholderStartIndex, linkHtmlLength)
            }
            // With no linkMarker but a placeholder, the whole string is parsed for the placeholder
            // keyword.
            linkHtml.contains(linkPlaceholder) -> linkHtml
            else -> return SpannableString(linkHtml)
        }
        
        // After a marker with no placeholder in the remainder, that remainder is returned as plain
        // text.
        if (!link.contains(linkPlaceholder)) {
            return SpannableString(link)
        }
        val mainText = link.substring(0, link.indexOf(linkPlaceholder))
        // The keyword runs from just after the first placeholder up to the last one, so both tags
        // are needed.
        val keyword = link.substring(
            link.indexOf(linkPlaceholder) + linkPlaceholder.length,
            link.lastIndexOf(linkPlaceholder)
        )
        
        return UiUtils.createLinkSpan(mainText + keyword, keyword) { openLink(it) }
    }

    private fun openLink(link: String) {
        AppUtils.openExternalUrl(requireActivity(), link)
    }

    private fun openDetailLink(link: String) {
        // The tap opens the web view only when the "dashboardAndSettings" feature is enabled;
        // otherwise it does nothing.
        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            WebViewActivityV2.startFromActivity(
                requireActivity(),
                "https://www.insurer.example",
                null,
                null
            )
        }
    }

    private fun buildCorrectionLink(correctionLinkHtml: String): SpannableString {
        // Text without markers yields an empty span here, so the full text appears once, through
        // buildPlaceholderLink.
        if (!correctionLinkHtml.contains(linkMarker)) {
            return SpannableString("")
        }
        
        // Example: for "See <e>this<e> or visit…", mainText is "See " and keyword is "this",
        // giving "See this" with "this" linked to openCorrectionLink.
        val mainText = correctionLinkHtml.substring(0, correctionLinkHtml.indexOf(linkMarker))
        val keyword = correctionLinkHtml.substring(
            correctionLinkHtml.indexOf(linkMarker) + linkMarker.length,
            correctionLinkHtml.lastIndexOf(linkMarker)
        )
        
        return UiUtils.createLinkSpan(mainText + keyword, keyword) { openCorrectionLink(it) }
    }

    private fun openCorrectionLink(link: String) {
        AppUtils.openInAppUrl(requireActivity(), link)
    }
}
