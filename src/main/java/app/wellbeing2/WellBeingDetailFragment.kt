/*
 * Shows one wellbeing vendor program: its access link or code, contact icons, an optional app
 * button and styled additional information. newInstance stores the arguments, and onCreate reads
 * them back. onContentViewCreated then builds the view model, observes its loading, detail and
 * error streams, and asks it to load the vendor's detail from the database. Each detail that
 * arrives goes through bindWellBeingDetail, which chooses between SSO and direct access, tints the
 * contact icons and sets up the app button. SSO results come back through onUrlReceived and
 * re-render the access card with an SSO link, while taps on the toolbar, icons, code and app
 * button are routed through onClick by view id.
 */
package app.wellbeing2

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.content.getSystemService
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.sso.view.SsoLinkView
import app.adapter.base.CategoryLoader
import app.analytics.AnalyticsTracker
import webclient.CustomChromeClient
import app.dialogs.DownloadAppBottomSheet
import app.dialogs.NoticeDialog
import sso.SsoLauncher
import app.ui.base.LoadingFragment
import app.ui.binding.WebPageBinding
import app.wellbeing.WellBeingRepository
import app.wellbeing.WellbeingRepositoryImpl
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.WellBeingDetailVo
import com.fenrimex.android.ui.common.activities.SSOURLResponseWebViewActivity
import com.fenrimex.android.ui.perks.v2.model.VendorContact
import com.fenrimex.android.ui.perks.v2.viewmodel.WellBeingViewModel
import com.fenrimex.android.ui.perks.v2.views.WellBeingWebViewActivity
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setInvisible
import com.fenrimex.android.utils.linkifyUrls
import com.fenrimex.android.utils.setVisible

class WellBeingDetailFragment : LoadingFragment(), SsoLinkView {
    /**
     * Latest detail delivered by the view model. It stays null until the first non-null emission,
     * so every reader goes through safe calls.
     */
    private var wellBeingDetail: WellBeingDetailVo? = null

    private lateinit var wellBeingViewModel: WellBeingViewModel

    /**
     * URL handed back by the SSO launcher, which loadSsoUrl renders as the access link.
     */
    private var ssoUrl: String? = null

    /**
     * Both lateinit values are assigned in onCreate only when arguments exist, so the fragment
     * must be created through newInstance. Otherwise the first read throws. Missing keys default
     * to empty strings.
     */
    private lateinit var vendorName: String
    private lateinit var vendorId: String
    /**
     * When true, an empty access URL falls back to the vendor website in loadAccessUrl.
     */
    private var isCustomProgram: Boolean = false
    /**
     * Filled by setupContactIcons from vendorContact according to each contact's type. A phone or
     * email entry left null makes a tap on its icon do nothing.
     */
    private var contactPhone: VendorContact? = null
    private var contactEmail: VendorContact? = null
    private var contactWeb: VendorContact? = null

    /**
     * Last anchor markup passed to renderAccessContent. updateAccessVisibility uses it to decide
     * whether the access form is shown.
     */
    private var accessHtml: String? = ""

    /**
     * Valid only between onCreateView and onDestroyView. getBinding asserts that it is non-null,
     * so no view work may happen outside that window.
     */
    private var binding: WebPageBinding? = null

    companion object {
        private val TAG = WellBeingDetailFragment::class.java.simpleName

        fun getTag() = TAG

        /**
         * These bundle keys must match the ones read in onCreate.
         */
        fun newInstance(
            vendorId: String,
            vendorName: String,
            sFDCCarrierPlanId: String,
            isCustomProgram: Boolean
        ) = WellBeingDetailFragment().apply {
            arguments = Bundle().apply {
                putString("vendor_id", vendorId)
                putString("vendor_name", vendorName)
                putString("sFDCCarrierPlanId", sFDCCarrierPlanId)
                putBoolean("isCustomProgram", isCustomProgram)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            vendorId = getString("vendor_id", "")
            vendorName = getString("vendor_name", "")
            isCustomProgram = getBoolean("isCustomProgram")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WebPageBinding.inflate(inflater, container, false)
        // The binding was assigned on the line above, so the non-null assertion holds here.
        return binding?.rootView!!
    }

    override fun onDestroyView() {
        // Clearing the binding releases the view hierarchy. Observers registered on
        // viewLifecycleOwner stop at the same point.
        binding = null
        super.onDestroyView()
    }

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        initViews(view)
        getBinding().apply {
            includedToolbar.labelText.text = getString(R.string.title_details)
            includedToolbar.labelText.setVisible()
            includedToolbar.badgeIcon.setInvisible()
            includedToolbar.iconView.setOnClickListener(this@WellBeingDetailFragment)
        }
        // The access-selection analytics event is logged each time the content view is created,
        // not only on the first visit.
        AnalyticsTracker.logWellbeingProgramAccessSelection(
            getString(R.string.title_details),
            vendorName
        )

        // ViewModelProvider returns any instance already kept for this fragment, so the repository
        // and factory built here only matter when the view model is first created.
        val wellBeingRepository = WellBeingRepository(WellbeingRepositoryImpl())
        wellBeingViewModel =
            ViewModelProvider(
                this,
                WellBeingViewModel.WellBeingViewModelFactory(wellBeingRepository)
            ).get(WellBeingViewModel::class.java)
        // The observers are registered on viewLifecycleOwner before the detail for vendorId is
        // requested. Results then arrive through getDetailData.
        observeViewModel()
        wellBeingViewModel.loadPlanDetailFromDb(vendorId)

        getBinding().apply {
            iconThree.setOnClickListener(this@WellBeingDetailFragment)
            iconOne.setOnClickListener(this@WellBeingDetailFragment)
            iconTwo.setOnClickListener(this@WellBeingDetailFragment)
            bodyText.setOnClickListener(this@WellBeingDetailFragment)
            subtitleText.setOnClickListener(this@WellBeingDetailFragment)
        }
    }

    private fun getBinding(): WebPageBinding {
        return binding!!
    }

    override fun getFragmentId(): Long {
        return 0
    }

    override fun getDataSource(): CategoryLoader? = null

    /**
     * Refreshing does not reload the data. Like the toolbar icon, it closes this screen by popping
     * the host's back stack.
     */
    override fun onRefresh() {
        hostActivity.supportFragmentManager.popBackStack()
    }

    private fun observeViewModel() {
        wellBeingViewModel.apply {
            // Each lambda is wrapped in a FunctionObserver. The error observer ignores its payload
            // and always shows the same toast.
            getLoadingProgressLiveData.observe(viewLifecycleOwner, FunctionObserver {
                showProgress(it)
            })
            // Null emissions are dropped, so bindWellBeingDetail always receives a value.
            getDetailData().observe(viewLifecycleOwner, FunctionObserver {
                it?.let { bindWellBeingDetail(it) }
            })
            getErrorLiveData().observe(viewLifecycleOwner, FunctionObserver {
                UiUtils.showToast(getString(R.string.msg_something_went_wrong))
            })
        }

    }

    /**
     * handleSsoAccess renders the access card before the contact icons are tinted. The app button
     * is set up only for a non-empty URL scheme when isSSOEnabled is not true, so a null flag
     * counts as not enabled.
     */
    private fun bindWellBeingDetail(data: WellBeingDetailVo) {
        wellBeingDetail = data
        handleSsoAccess()
        setupContactIcons()
        data.androidUrlScheme?.let { url ->
            if (!UiUtils.isEmptyText(url) && data.isSSOEnabled != true) {
                setupAppButton(url)
            }
        }
    }

    /**
     * Chooses the label by whether a handler exists for the scheme. If a handler is found but
     * actionTitleInstalled is null, isButtonInitialized stays false and the not-installed title is
     * tried instead. The banner stays hidden only when no applicable title exists, yet the click
     * listener is attached in every case that reaches it.
     */
    private fun setupAppButton(url: String) {
        var isButtonInitialized = false
        try {
            if (AppUtils.findSchemeHandler(url, requireActivity().packageManager) != null) {
                wellBeingDetail?.actionTitleInstalled?.let { actionTitle ->
                    getBinding().bannerLayout.setVisible()
                    getBinding().actionButton.text = actionTitle
                    isButtonInitialized = true
                }
            }

            if (!isButtonInitialized) {
                wellBeingDetail?.actionTitleNotInstalled?.let { actionTitle ->
                    getBinding().bannerLayout.setVisible()
                    getBinding().actionButton.text = actionTitle
                }
            }
            getBinding().actionButton.setOnClickListener(this)
        } catch (e: Exception) {
        }
    }

    /**
     * Shows the list layout only for non-null, non-empty additional information. Nothing here
     * hides it again.
     */
    private fun showAdditionalInformation() {
        if (wellBeingDetail?.vendorAccess?.additionalInformation != null &&
            !UiUtils.isEmptyText(wellBeingDetail?.vendorAccess?.additionalInformation)
        ) {
            getBinding().listLayout.setVisible()
        }
    }

    private fun setupContactIcons() {
        // The icons of available contact options get tinted
        wellBeingDetail?.vendorContact?.takeIf { it.isNotEmpty() }?.forEach { contact ->
            when {
                // `or` is the non-short-circuit boolean infix, and both comparisons ignore case,
                // so "Web" and "LINK" both match. A later contact of the same type overwrites an
                // earlier one, and unmatched types are ignored.
                contact.type.equals("web", true) or contact.type.equals("link", true) -> {
                    contactWeb = contact
                    getBinding().iconThree.setColorFilter(ContextCompat.getColor(requireContext(), 2131099718))
                }

                contact.type.equals("contact", true) or contact.type.equals("phone", true) -> {
                    contactPhone = contact
                    getBinding().iconOne.setColorFilter(ContextCompat.getColor(requireContext(), 2131099718))
                }

                contact.type.equals("email", true) -> {
                    contactEmail = contact
                    getBinding().iconTwo.setColorFilter(ContextCompat.getColor(requireContext(), 2131099718))
                }
            }
        }
        // A vendor website also tints the web icon without any web contact, which mirrors
        // openWebsiteOrContact preferring the website.
        if (!UiUtils.isEmptyText(wellBeingDetail?.vendorWebsite)) {
            getBinding().iconThree.setColorFilter(ContextCompat.getColor(requireContext(), 2131099718))
        }
    }

    /**
     * There are three cases. When isSSOEnabled is true, SSO is launched and rendering waits for
     * onUrlReceived. When it is false, the vendor access URL is rendered at once. When the flag or
     * the detail is null, the isSSOHandled fallback renders the same URL, which may itself be
     * null.
     */
    private fun handleSsoAccess() {
        var isSSOHandled = false
        wellBeingDetail?.let { detail ->
            detail.isSSOEnabled?.let { isSSOEnabled ->
                if (isSSOEnabled) {
                    SsoLauncher(this).launch(
                        detail.vendorName, null, null
                    )
                } else {
                    loadAccessUrl(detail.vendorAccess?.url, false)
                }
                isSSOHandled = true
            }
        }
        if (!isSSOHandled) {
            loadAccessUrl(wellBeingDetail?.vendorAccess?.url, false)
        }
    }

    /**
     * Results that arrive while AppUtils.isFragmentActive reports false are discarded, so no
     * binding work follows.
     */
    override fun onUrlReceived(url: String?) {
        if (!AppUtils.isFragmentActive(this@WellBeingDetailFragment)) return

        ssoUrl = url
        loadSsoUrl()
    }

    private fun loadSsoUrl() {
        loadAccessUrl(ssoUrl, true)
    }

    /**
     * Wraps the URL in an anchor: SSO links get the fixed text "SSO Link", and direct links show
     * the URL itself. For example, url u with isFromApp false gives <a href="u">u</a>. With no
     * URL, custom programs fall back to vendorWebsite. Otherwise an empty string is rendered, so a
     * code-only layout can still appear.
     */
    private fun loadAccessUrl(url: String?, isFromApp: Boolean) {
        if (!UiUtils.isEmptyText(url)) {
            val content =
                if (isFromApp) "<a href=\"$url\">SSO Link</a>" else "<a href=\"$url\">$url</a>"
            renderAccessContent(content, isFromApp)
        } else {
            if (isCustomProgram) {
                val vendorWebsite = wellBeingDetail?.vendorWebsite
                if (!UiUtils.isEmptyText(vendorWebsite)) {
                    val content =
                        if (isFromApp) "<a href=\"$vendorWebsite\">SSO Link</a>" else "<a href=\"$vendorWebsite\">$vendorWebsite</a>"
                    renderAccessContent(content, isFromApp)
                    // Returning here keeps the empty render below from overwriting the website
                    // link.
                    return
                }
            }
            renderAccessContent("", isFromApp)
        }
    }

    /**
     * With an access code, the code goes into subtitleText and the details layout is shown. The
     * title then either tells the user to use the app or, when there is a link, adds the scan-code
     * text. Without a code, non-empty content alone fills the card.
     */
    private fun renderAccessContent(content: String?, isFromApp: Boolean) {
        accessHtml = content
        var handled = false
        if (wellBeingDetail?.vendorAccess?.code != null) {
            if (!UiUtils.isEmptyText(content)) {
                getBinding().bodyText.setHtml(content)
                getBinding().cardLayout.isVisible = true
                getBinding().titleText.setHtml("And " + getString(R.string.access_scan_code))
            } else {
                getBinding().titleText.setHtml(getString(R.string.access_use_app_name))
            }
            getBinding().subtitleText.setHtml(wellBeingDetail?.vendorAccess?.code)
            getBinding().detailsLayout.isVisible = true
            handled = true
        }

        // handled keeps the card from being filled twice when the code branch has already placed
        // the link.
        if (!handled && !UiUtils.isEmptyText(accessHtml)) {
            getBinding().bodyText.setHtml(content)
            getBinding().cardLayout.isVisible = true
        }
        // Tapping a link opens the SSO web view. The SSO analytics event is logged only for links
        // built from the SSO URL.
        getBinding().bodyText.linkifyUrls(callback = { fullUrl ->
            startSsoWebView(fullUrl)
            if (isFromApp) {
                AnalyticsTracker.logWellbeingProgramAccessSelection(
                    "SSO",
                    wellBeingDetail?.vendorName
                )
            }
        })

        // Non-empty additional information is wrapped in a full HTML document with the base
        // styles, then loaded into the web view with a null base URL.
        wellBeingDetail?.vendorAccess?.additionalInformation?.let { content ->
            if (!UiUtils.isEmptyText(content)) {
                // Base CSS styles for the additional information page
                val styles = "<style>" +
                        "html, body{margin: 0; font-size: 16px; letter-spacing: 0.01rem; font-family: 'Helvetica Neue', -apple-system, BlinkMacSystemFont, 'Segoe UI', 'Roboto', 'Oxygen', 'Ubuntu', 'Cantarell', 'Fira Sans', 'Droid Sans', sans-serif; -webkit-font-smoothing: antialiased; -moz-osx-font-smoothing: grayscale; word-wrap: break-word;}" +
                        "img{max-width: 100%;}" +
                        ".centeredWrapper{display: flex;}" +
                        ".centeredWrapper > div{margin: auto;}" +
                        ".editor-box, .editorFormatting{white-space: pre-wrap; word-wrap: break-word;}" +
                        ".editor-box p, .editorFormatting p, .editor-box img, .editorFormatting img, .editor-box table, .editorFormatting table, .editor-box iframe, .editorFormatting iframe{min-height: 22px; margin: 0 0 16px;}" +
                        ".editor-box iframe, .editorFormatting iframe{width: 100%; height: 450px; border-width: initial; border-style: none; border-color: initial; border-image: initial; border-radius: 4px;}" +
                        ".editor-box img, .editorFormatting img, .editor-box iframe, .editorFormatting iframe{display: block; max-width: 100%;}" +
                        ".editor-box [data-size='small'], .editorFormatting [data-size='small']{width: 320px;}" +
                        ".editor-box [data-size='medium'], .editorFormatting [data-size='medium']{width: 500px;}" +
                        ".editor-box [data-size='large'], .editorFormatting [data-size='large']{width: 100%;}" +
                        ".editor-box table, .editorFormatting table{width: 100%; table-layout: fixed; border-collapse: collapse;}" +
                        ".editor-box td, .editorFormatting td{border: 1px solid #999; padding: 12px; margin: 32px 0; word-wrap: break-word;}" +
                        ".editorFormatting blockquote{border-left: solid 2px #e0e0e0; margin-left: 0; padding: 12px 12px 12px 24px; font-size: 20px; font-style: italic;}" +
                        "@media (max-width: 960px){.editor-box p, .editorFormatting p{font-size: 0.875rem;}}" +
                        "</style>"

                // Wrap the content with the base styles
                val htmlContent =
                    "<!DOCTYPE html><html lang=\"en\"> <head> <meta charset=\"UTF-8\"> <meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'> " +
                            "$styles </head> <body> <div class=\"editorFormatting\">   <div> $content </div> </div></body></html>"

                getBinding().webView.let { view ->
                    view.settings.apply {
                        javaScriptEnabled = true
                        javaScriptCanOpenWindowsAutomatically = true
                        domStorageEnabled = true
                        loadWithOverviewMode = true
                        useWideViewPort = true
                        allowContentAccess = true
                        allowFileAccess = true
                    }

                    // The web view is set to an initial scale of 1, together with the wide
                    // viewport and overview mode enabled above.
                    view.setInitialScale(1)

                    // A chrome client is created only when both layouts are found in the
                    // fragment's view. Otherwise the web view gets none, and scroll events are not
                    // forwarded anywhere.
                    val mProgressView: RelativeLayout? =
                        getView()?.findViewById(R.id.root_layout)
                    val mWebViewContainer: RelativeLayout? =
                        getView()?.findViewById(R.id.content_layout)
                    val webChromeClient = if (mProgressView != null && mWebViewContainer != null) {
                        CustomChromeClient(
                            mProgressView,
                            mWebViewContainer,
                            requireActivity(),
                            view,
                            true
                        )
                    } else {
                        null
                    }
                    view.webChromeClient = webChromeClient

                    // Every scroll change in the view tree passes the web view's current scrollY
                    // to the chrome client.
                    view.viewTreeObserver.addOnScrollChangedListener {
                        webChromeClient?.onScrollChanged(view.scrollY)
                    }

                    getBinding().webView.loadDataWithBaseURL(
                        null,
                        htmlContent,
                        "text/html",
                        "utf-8",
                        null
                    )

                }
            }
        }
        // Visibility is recomputed after every render, because accessHtml may have changed.
        updateAccessVisibility()
        showAdditionalInformation()
    }

    private fun startSsoWebView(url: String?) {
        // The vendor name is passed along with the URL when the SSO web view opens.
        SSOURLResponseWebViewActivity.openWebView(requireActivity(), url, wellBeingDetail?.vendorName)
    }

    /**
     * The toolbar icon's id is read at runtime from the included toolbar, while the other branches
     * compare against resource ids. Phone and email taps do nothing when no such contact was
     * found.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            getBinding().includedToolbar.iconView.id -> {
                onRefresh()
            }

            R.id.iconThree -> {
                openWebsiteOrContact()
                AnalyticsTracker.logWellbeingProgramContactSelectionWeb(vendorName)
            }

            R.id.iconOne -> contactPhone?.let {
                AppUtils.callPhone(context, it.value)
                AnalyticsTracker.logWellbeingProgramContactSelectionPhone(vendorName)
            }

            R.id.iconTwo -> contactEmail?.let {
                AppUtils.sendEmail(context, it.value)
                AnalyticsTracker.logWellbeingProgramContactSelectionEmail(vendorName)
            }

            R.id.subtitleText -> {
                copyAccessCode()
            }

            // The scheme handler is checked again at tap time. If one is found, the scheme opens
            // as a VIEW intent. Otherwise a non-null Play Store link is offered through the
            // download sheet. A missing scheme is checked as an empty string.
            R.id.actionButton -> {
                val packageName = wellBeingDetail?.androidUrlScheme ?: ""
                if (AppUtils.findSchemeHandler(packageName, requireActivity().packageManager) != null) {
                    try {
                        val intent =
                            Intent(Intent.ACTION_VIEW, Uri.parse(wellBeingDetail?.androidUrlScheme))
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        UiUtils.showToast(getString(R.string.msg_something_went_wrong))
                    }
                } else {
                    wellBeingDetail?.playStoreLink?.let {
                        showOpenAppDialog(it)
                    }
                }
            }
        }
    }

    /**
     * The order of preference is a non-empty vendor website, then the web contact's value, then a
     * "not available" toast.
     */
    private fun openWebsiteOrContact() {
        var isLinkHandled = false
        wellBeingDetail?.vendorWebsite?.let { vendorWebsite ->
            if (!UiUtils.isEmptyText(vendorWebsite)) {
                WellBeingWebViewActivity.launch(
                    requireActivity(),
                    vendorWebsite,
                    wellBeingDetail?.vendorName,
                    null
                )
                isLinkHandled = true
            }
        }
        if (!isLinkHandled) {
            contactWeb?.let {
                WellBeingWebViewActivity.launch(
                    requireActivity(),
                    it.value,
                    wellBeingDetail?.vendorName,
                    null
                )
                isLinkHandled = true
            }
        }

        if (!isLinkHandled) {
            UiUtils.showToast(getString(R.string.msg_website_not_available))
        }
    }

    /**
     * Copies the code only when it is non-null and non-empty. Success is confirmed with the notice
     * dialog, and a missing clipboard service shows a toast instead.
     */
    private fun copyAccessCode() {
        if (wellBeingDetail?.vendorAccess?.code != null && !UiUtils.isEmptyText(
                wellBeingDetail?.vendorAccess?.code
            )
        ) {
            val clipboardManager = requireContext().getSystemService<ClipboardManager>()
            val clipData = ClipData.newPlainText(
                getString(R.string.title_access_code),
                wellBeingDetail?.vendorAccess?.code
            )

            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(clipData)
                showCodeCopiedDialog()
            } else
                UiUtils.showToast(getString(R.string.msg_something_went_wrong))
        }
    }

    /**
     * The bottom sheet either opens the Play Store link, where any launch failure becomes a toast,
     * or takes the same website-or-contact path as the web icon.
     */
    private fun showOpenAppDialog(playstoreLink: String) {
        val downloadBottomSheet = DownloadAppBottomSheet(
            onDownloadApp = {
                try {
                    val intent =
                        Intent(Intent.ACTION_VIEW, Uri.parse(playstoreLink))
                    startActivity(intent)
                } catch (exception: Exception) {
                    UiUtils.showToast(getString(R.string.msg_something_went_wrong))
                }
            },
            goToWebSiteClick = {
                openWebsiteOrContact()
            }
        )

        downloadBottomSheet.show(
            childFragmentManager,
            DownloadAppBottomSheet::class.java.simpleName
        )
    }

    private fun showCodeCopiedDialog() {
        val noticeDialog =
            NoticeDialog(context)
        noticeDialog.show()
        // The notice is dismissed on the main looper after 1500 ms.
        Handler(
            Looper.getMainLooper()
        ).postDelayed({ noticeDialog.dismiss() }, 1500)
    }

    /**
     * The form is shown when there is access markup or an access code, and set invisible
     * otherwise.
     */
    private fun updateAccessVisibility() {
        if (!UiUtils.isEmptyText(accessHtml))
            getBinding().formLayout.setVisible()
        else if (wellBeingDetail?.vendorAccess?.code != null) {
            getBinding().formLayout.setVisible()
        } else {
            getBinding().formLayout.setInvisible()
        }
    }

    override fun showProgress(show: Boolean) {
        // Maps the view model's loading flag onto LoadingFragment's loading display, calling
        // showLoading with 0L.
        if (show) showLoading(0L) else hideLoading()
    }
}
