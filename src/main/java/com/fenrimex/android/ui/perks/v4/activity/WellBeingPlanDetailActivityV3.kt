/*
 * Shows the detail page for one wellbeing program, rebuilt from a WellbeingDetailsV2Data that
 * start serializes to JSON in the intent extras. onCreate decodes the extras and registers the app
 * bar listener. The onAfterToolbarSetup override builds the view model, maps the decoded data into
 * a WellBeingDetailVo and hands it to bindDetails, which fills the title, category, icon, cover
 * image, HTML description WebView and media slider. Colors that Palette picks from the cover image
 * are kept in three shared fields, which the status bar logic reads each time the app bar expands
 * or collapses. Button clicks route through onClick to the vendor site, partner app or store,
 * email and phone.
 */
package com.fenrimex.android.ui.perks.v4.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.drawToBitmap
import androidx.lifecycle.ViewModelProvider

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.ui.base.BaseActivity
import app.ui.base.FragmentNavigator
import app.adapter.base.ImageLoadCallback
import app.adapter.base.CategoryLoader
import app.dialogs.DownloadAppBottomSheet
import app.throttle.ImageRequestListener
import app.wellbeing.WellBeingRepository
import app.wellbeing.WellbeingRepositoryImpl

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.WellBeingDetailVo
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.ui.Video.CommonVideoData
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.ui.perks.v2.model.VendorContact
import com.fenrimex.android.ui.perks.v2.viewmodel.WellBeingViewModel
import com.fenrimex.android.ui.perks.v2.views.WellBeingWebViewActivity
import com.fenrimex.android.ui.perks.v4.model.WellbeingDetailsV2Data
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.DialogUtils
import com.fenrimex.android.utils.LoadedImageDrawable
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setInvisible
import com.fenrimex.android.utils.setVisible

import webclient.CustomChromeClient

import com.squareup.picasso.Picasso

import media.MediaSliderFragment

import androidx.palette.graphics.Palette

import app.sso.view.SsoLinkView

/**
 * The activity is its own click listener, its own app bar offset listener and its own
 * Html.ImageGetter, the last through getDrawable.
 */
class WellBeingPlanDetailActivityV3: BaseActivity(), View.OnClickListener,AppBarLayout.OnOffsetChangedListener, SsoLinkView,
    Html.ImageGetter {
    /**
     * Assigned only in onAfterToolbarSetup, so any use before that call throws an uninitialized
     * lateinit exception.
     */
    private lateinit var viewModel: WellBeingViewModel
    private var vendorName: String? = null
    private var wellbeingDetailsData: WellbeingDetailsV2Data? = null
    /**
     * Set by bindDetails and read later by openVendorSite and the partner app button, so both do
     * nothing useful before binding has run.
     */
    private var wellBeingDetail: WellBeingDetailVo? = null
    private var lastMessage2: String? = null
    private var vendorContact: VendorContact? = null
    private var emailContact: VendorContact? = null
    private var phoneContact: VendorContact? = null
    /**
     * Baseline color set in onCreate; computeSystemUiFlags compares the chosen palette color
     * against it to pick light or dark flags.
     */
    private var statusBarColor = 0
    /**
     * -2 marks "no swatch color"; the Palette callback fills these three in fallback order, and
     * computeSystemUiFlags reads them in the same order.
     */
    private var vibrantColor = -2
    private var mutedColor = -2
    private var darkMutedColor = -2
    /**
     * Raw systemUiVisibility values that are applied as they stand: the light set when the bar is
     * collapsed or the palette color equals statusBarColor, the dark set otherwise.
     */
    private val lightStatusBarFlags = 9472
    private val darkStatusBarFlags = 1280
    /**
     * Limits the failure dialog to one showing until onRetry clears this flag.
     */
    private var messageShown = false
    private var pageSize = 20
    private var emptyText = ""

    /**
     * Used when the app bar is fully collapsed; on API levels below 23 it leaves the window
     * untouched.
     */
    private fun setLightStatusBar(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.systemUiVisibility = lightStatusBarFlags
            window.statusBarColor =  ContextCompat.getColor(this, R.color.tr_el)
        }
    }

    private fun loadCardImage(str: String) {
        val imageUrl = if (str.startsWith("http")) str else "https:$str"
        // SVG URLs go through Glide decoded as PictureDrawable, and other formats go through
        // Picasso into imageLoadTarget, where Palette can read the bitmap.
        if (imageUrl.endsWith(".svg")) {
            // One gray drawable serves as both the placeholder and the error image.
            val drawable: Drawable = ColorDrawable(ContextCompat.getColor(this, R.color.gr_4))
            Glide.with(this)
                .`as`(PictureDrawable::class.java)
                .placeholder(drawable)
                .error(drawable)
                .listener(object : ImageRequestListener<PictureDrawable>() {
                    override fun onResourceReady(
                        resource: PictureDrawable,
                        model: Any,
                        target: Target<PictureDrawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Keeps the parent listener's return value, so Glide still handles the
                        // loaded resource the way the parent decides.
                        val result = super.onResourceReady(resource, model, target, dataSource, isFirstResource)
                        // Posting defers the snapshot until the view has drawn the new picture,
                        // because drawToBitmap renders the view's current state.
                        findViewById<AppCompatImageView>(R.id.iv_cover)?.post {
                            val bitmap = findViewById<AppCompatImageView>(R.id.iv_cover)?.drawToBitmap()
                            bitmap?.let {
                                val pixel = bitmap.getPixel(100, 100)
                                // The single sampled pixel colors both the backdrop frame and the
                                // app bar, so they blend with the SVG cover.
                                findViewById<FrameLayout>(R.id.sdColor)?.setBackgroundColor(pixel)
                                findViewById<AppBarLayout>(R.id.abBarToolbar)?.setBackgroundColor(pixel)
                            }
                        }
                        return result
                    }
                })
                .load(Uri.parse(imageUrl))
                .into(findViewById<AppCompatImageView>(R.id.iv_cover))
        } else {
            // The target is a field because Picasso keeps only a weak reference to targets; a
            // local object could be collected before the load finished, and onDestroy needs the
            // same instance to cancel it.
            Picasso.with(this).load(imageUrl).into(imageLoadTarget)
        }
    }

    /**
     * Shows the loaded cover bitmap and derives the status bar palette colors from it.
     */
    private val imageLoadTarget: com.squareup.picasso.Target = object : com.squareup.picasso.Target {
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            if (bitmap != null) {
                findViewById<AppCompatImageView>(R.id.iv_cover).setImageBitmap(bitmap)
                // Palette.generate runs asynchronously; the colors and flags are only updated once
                // its callback fires.
                Palette.from(bitmap).generate { palette ->
                        if (palette != null) {
                            // Fallback chain: muted is tried only when vibrant is missing, and
                            // dark muted only when muted is missing. For example, with no vibrant
                            // swatch but a muted one, vibrant stays -2, muted gets a color and
                            // dark muted stays -2.
                            vibrantColor = palette.vibrantSwatch?.rgb
                                .let { UiUtils.normalizeColor(it ?: -2) }
                            if (vibrantColor == -2) {
                                mutedColor = palette.mutedSwatch?.rgb.let {
                                    UiUtils.normalizeColor(
                                        it ?: -2
                                    )
                                }
                                if (mutedColor == -2) {
                                    darkMutedColor = palette.darkMutedSwatch?.rgb.let {
                                        UiUtils.normalizeColor(
                                            it ?: -2
                                        )
                                    }
                                }
                            }
                            // Re-applies the status bar flags now that the palette colors are
                            // known.
                            updateStatusBarFlags(window.decorView)
                        }
                    }
            }
        }

        // On failure or while loading, the cover keeps the gray resource set in
        // onAfterToolbarSetup.
        override fun onBitmapFailed(drawable: Drawable?) {}
        override fun onPrepareLoad(drawable: Drawable?) {}
    }

    private fun onContentReady() {
    }

    /**
     * Opens the first available target: the non-empty vendorWebsite, then vendorContact's value,
     * and otherwise a toast saying no page exists.
     */
    private fun openVendorSite() {
        wellBeingDetail?.vendorWebsite?.takeIf { !UiUtils.isEmptyText(it) }?.let { url ->
            WellBeingWebViewActivity.launch(this, url, wellBeingDetail?.vendorName, null)
        } ?: run {
            vendorContact?.let { contact ->
                WellBeingWebViewActivity.launch(this, contact.value, wellBeingDetail?.vendorName, null)
            } ?: run {
                UiUtils.showToast(getString(R.string.no_page_msg))
            }
        }
    }

    /**
     * The bottom sheet offers two actions: open the store link p, or fall back to the vendor site.
     * Any exception while launching the store intent becomes an error toast.
     */
    private fun showStoreDialog(p: String) {
        val bottomSheet = DownloadAppBottomSheet(
            {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(p)))
                } catch (e: Exception) {
                    UiUtils.showToast(getString(R.string.app_error_message))
                }
            },
            {
                openVendorSite()
            })
        bottomSheet.show(supportFragmentManager, DownloadAppBottomSheet::class.java.simpleName)
    }

    /**
     * Finishes directly rather than going through the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.launchAccess -> {
                wellbeingDetailsData?.let { AccessActivity.start(this, it) }
                return
            }

            R.id.btnWebsite -> {
                openVendorSite()
                AnalyticsTracker.logWellbeingProgramContactSelectionWeb(vendorName)
                return
            }

            R.id.ivProfile -> {
                finish()
                return
            }

            // Opens the partner app when some activity handles its URL scheme. Otherwise it offers
            // the store dialog, and only if a store link exists; with neither, the tap does
            // nothing. A null scheme is checked as an empty string.
            R.id.partner_app_cta -> {
                if (AppUtils.findSchemeHandler(
                        wellBeingDetail?.androidUrlScheme ?: "",
                        packageManager
                    ) != null
                ) {
                    // Checking for a handler and launching are separate steps, so the launch still
                    // catches ActivityNotFoundException.
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW,Uri.parse(wellBeingDetail?.androidUrlScheme)))
                    } catch (t: ActivityNotFoundException) {
                        UiUtils.showToast(getString(R.string.app_error_message))
                    }
                } else {
                    wellBeingDetail?.playStoreLink?.let {
                        showStoreDialog(it)
                    }
                }
            }

            R.id.btnEmail -> {
                // Email and phone act only when their contact was set; otherwise the tap falls
                // through and does nothing.
                emailContact?.let {
                    AppUtils.sendEmail(this, it.value)
                    AnalyticsTracker.logWellbeingProgramContactSelectionPhone(vendorName)
                    return
                }
            }

            R.id.btnPhone -> {
                phoneContact?.let {
                    AppUtils.callPhone(this, it.value)
                    AnalyticsTracker.logWellbeingProgramContactSelectionEmail(vendorName)
                    return
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window flags are set before super.onCreate and setContentView so the first layout draws
        // under a transparent status bar; 1280 is the same value as darkStatusBarFlags.
        window.decorView.systemUiVisibility = 1280
        window.statusBarColor = 0
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wellbeing_plan_details_v3)

        // Intent data
        intent?.extras?.let { bundle ->
            vendorName = bundle.getString("vendor_name")
            // Gson returns null for a null string, so missing extras leave wellbeingDetailsData
            // null, and onAfterToolbarSetup then skips binding.
            val json = bundle.getString("intentData")
            wellbeingDetailsData = Gson().fromJson(json, WellbeingDetailsV2Data::class.java)
        }

        statusBarColor = ContextCompat.getColor(this, R.color.tr_el)

        // Setup AppBarLayout listener
        findViewById<AppBarLayout>(R.id.abBarToolbar)?.addOnOffsetChangedListener(this)
    }
    /**
     * Cancelling the stored Picasso target stops a late callback from touching the views of a
     * destroyed activity.
     */
    override fun onDestroy() {
        Picasso.with(this).cancelRequest(imageLoadTarget)
        super.onDestroy()
    }

    /**
     * Ignored while finishing or when the message is empty. Failure log messages open a dialog, at
     * most once per retry cycle, and any other message becomes a toast.
     */
    override fun showMessage(message: String?, logFailureRequest: LogFailureRequest?) {
        if (!AppUtils.isActivityFinishing(this) && !UiUtils.isEmptyText(message)) {
            if (AppUtils.isFailureLogMessage(message)) {
                if (!messageShown) {
                    messageShown = true
                    message?.let {
                        DialogUtils.showLogFailureDialog(
                            this, it,
                            logFailureRequest,
                            TAG,
                            this, true, true
                        )
                    }
                }
            } else {
                UiUtils.showToast(message)
            }
        }
    }

    override fun showProgress(show: Boolean) {
        if (show) {
            showLoading(0L)
        } else {
            hideLoading()
        }
    }

    /**
     * Stores the message and ends the loading state.
     */
    fun onMessageReceived(message: String?) {
            this.lastMessage2 = message
            showProgress(false)
            onContentReady()
    }

    /**
     * Clears the once-only guard so a failure after retrying can show its dialog again.
     */
    override fun onRetry() {
        super.onRetry()
        messageShown = false
    }

    override fun getLoaderCallback(): CategoryLoader? {
        return null
    }

    override fun getTimeoutMillis(): Long {
        return 0
    }

    /**
     * Gets the loader view, builds the view model with its repository and factory, wires the title
     * and buttons, logs the open events, and then binds the decoded data if there is any.
     */
    override fun onAfterToolbarSetup() {
        loadingImage =  findViewById<View>(R.id.appLoader) as ImageView
        Glide.with(loadingImage).load(R.raw.loader_design).into(loadingImage)

        val repository = WellBeingRepository(WellbeingRepositoryImpl())
        val factory = WellBeingViewModel.WellBeingViewModelFactory(repository)

        viewModel = ViewModelProvider(
            this,
            factory
        ).get(WellBeingViewModel::class.java)
        findViewById<CustomTextView>(R.id.toolbarTitle)?.text = vendorName
        // Gray placeholder that stays until a cover image loads.
        findViewById<AppCompatImageView>(R.id.iv_cover)?.setImageResource(R.color.gr_4)
        findViewById<ImageView>(R.id.ivProfile)?.setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.launchAccess)?.setOnClickListener(this)
        AnalyticsTracker.logWellbeingProgramDetailsOpen(vendorName)
        AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.WELLBEING_DETAIL_OPEN.eventName,null)
        wellbeingDetailsData?.let {
            val vo = WellBeingDetailVo().apply {
                vendorName = it.name
                programCategories = it.category
                cardImage = it.programLogo
                iconUrl = it.programIcon
                // Prefers the description with additional info and falls back to the plain
                // employee-facing description when the first is empty.
                pxDescription = if (!UiUtils.isEmptyText(it.appEmpDescriptionWithAdditionalInfo)) {
                    it.appEmpDescriptionWithAdditionalInfo
                } else {
                    it.employeeFacingProgramDescription
                }
                desktopMediaArray = ArrayList()

                // Each media entry becomes a slide that plays in the same window. A null URL
                // becomes an empty string, which the filter in bindDetails then removes.
                it.employeeFacingDesktopMediaArray?.forEach { v2Media ->
                    val media = CommonVideoData(
                        type = v2Media.type,
                        shouldPlayInSameWindow = true,
                        url = v2Media.url ?: ""
                    )
                    desktopMediaArray?.add(media)
                }
            }

            bindDetails(vo)
        }
    }


    /**
     * Stores the detail for the click handlers, then fills the views. Desktop media take priority
     * over pxProgramMedia.
     */
    private fun bindDetails(wellBeingDetailVo: WellBeingDetailVo) {
        wellBeingDetail = wellBeingDetailVo

        // DESCRIPTION (WebView HTML)
        if (!UiUtils.isEmptyText(wellBeingDetailVo.pxDescription)) {
            loadDescriptionHtml(wellBeingDetailVo.pxDescription)
        }

        // TITLE + CATEGORY
        findViewById<AppCompatTextView>(R.id.tvTitle)?.apply {
            // Uses the vendorName from the intent rather than the name mapped into the detail.
            text = vendorName
        }
        findViewById<AppCompatTextView>(R.id.tvCategory)?.apply {
            text = wellBeingDetailVo.programCategories
        }
        // Program icon; the cover placeholder is hidden once it has loaded
        UiUtils.loadImageWithCallback(this,wellBeingDetailVo.iconUrl, R.drawable.ic_eap_placholdder,findViewById<AppCompatImageView>(R.id.iv_cover_icon),
            object : ImageLoadCallback {
                override fun onSuccess() {
                    findViewById<ConstraintLayout>(R.id.sdCover)?.setInvisible()
                }

                override fun onError() {
                    findViewById<ConstraintLayout>(R.id.sdCover)?.setVisible()
                }
            })
        // Cover image for the collapsing toolbar
        wellBeingDetailVo.cardImage?.takeIf { !UiUtils.isEmptyText(it) }?.let { v2Url ->
            loadCardImage(v2Url)
        } ?: findViewById<AppCompatImageView>(R.id.iv_cover).setImageResource(2131099837)
        // Entries with a null item, an empty type or an empty URL are removed first. For example,
        // [video with URL, video with ""] yields one slide. The return means pxProgramMedia is not
        // considered when this list was non-empty.
        wellBeingDetailVo.desktopMediaArray?.takeIf { it.isNotEmpty() }?.let { mediaList ->
            mediaList.removeIf { it == null || UiUtils.isEmptyText(it.type) || UiUtils.isEmptyText(it.url) }
            // The slider gets its own copy of the filtered list.
            val fragment = MediaSliderFragment.newInstance(ArrayList(mediaList))
            FragmentNavigator.addFragmentToManager(
                supportFragmentManager,
                fragment,
                R.id.video_container,
                MediaSliderFragment.fragmentTag(),
                false
            )
            return
        }
        // Fallback for a single program media URL, shown as a one-slide slider.
        if (!UiUtils.isEmptyText(wellBeingDetailVo.pxProgramMedia)) {
            val slides = ArrayList<CommonVideoData>()
            slides.add(CommonVideoData(shouldPlayInSameWindow = true, url = wellBeingDetailVo.pxProgramMedia ?: ""))
            FragmentNavigator.addFragment(this, MediaSliderFragment.newInstance(slides),MediaSliderFragment.fragmentTag())
        }
    }

    /**
     * Wraps the description fragment in a fixed HTML document with a viewport and editor styles,
     * so that images, tables and iframes fit the WebView's width.
     */
    private fun loadDescriptionHtml(html: String) {
        val htmlFinal = "<!DOCTYPE html><html lang=\"en\"> <head> <meta charset=\"UTF-8\"> <meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'> <style>html, body{margin: 0; font-size: 16px; letter-spacing: 0.01rem; font-family: 'Helvetica Neue', -apple-system, BlinkMacSystemFont, 'Segoe UI', 'Roboto', 'Oxygen', 'Ubuntu', 'Cantarell', 'Fira Sans', 'Droid Sans', sans-serif; -webkit-font-smoothing: antialiased; -moz-osx-font-smoothing: grayscale; word-wrap: break-word;}img{max-width: 100%;}.centeredWrapper{display: flex;}.centeredWrapper > div{margin: auto;}.editor-box, .editorFormatting{white-space: pre-wrap; word-wrap: break-word;}.editor-box p, .editorFormatting p, .editor-box img, .editorFormatting img, .editor-box table, .editorFormatting table, .editor-box iframe, .editorFormatting iframe{min-height: 22px; margin: 0 0 16px;}.editor-box iframe, .editorFormatting iframe{width: 100%; height: 450px; border-width: initial; border-style: none; border-color: initial; border-image: initial; border-radius: 4px;}.editor-box img, .editorFormatting img, .editor-box iframe, .editorFormatting iframe{display: block; max-width: 100%;}.editor-box [data-size='small'], .editorFormatting [data-size='small']{width: 320px;}.editor-box [data-size='medium'], .editorFormatting [data-size='medium']{width: 500px;}.editor-box [data-size='large'], .editorFormatting [data-size='large']{width: 100%;}.editor-box table, .editorFormatting table{width: 100%; table-layout: fixed; border-collapse: collapse;}.editor-box td, .editorFormatting td{border: 1px solid #999; padding: 12px; margin: 32px 0; word-wrap: break-word;}.editorFormatting blockquote{border-left: solid 2px #e0e0e0; margin-left: 0; padding: 12px 12px 12px 24px; font-size: 20px; font-style: italic;}@media (max-width: 960px){.editor-box p, .editorFormatting p{font-size: 0.875rem;}}</style> </head> <body> <div class=\"editorFormatting\"> <div> $html </div> </div></body></html>"
        findViewById<WebView>(R.id.wbDesription)?.run {
            settings.apply {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                domStorageEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = true
                allowContentAccess = true
                allowFileAccess = true
            }
            setInitialScale(1)
            // The chrome client is built only when both root_layout and content_layout exist;
            // otherwise it is null and the scroll forwarding below does nothing.
            val customChromeClient = this@WellBeingPlanDetailActivityV3.findViewById<RelativeLayout>(R.id.root_layout)?.let { rootLayout ->
                this@WellBeingPlanDetailActivityV3.findViewById<RelativeLayout>(R.id.content_layout)?.let { contentLayout ->
                    CustomChromeClient(
                        rootLayout,
                        contentLayout,
                        this@WellBeingPlanDetailActivityV3,
                        this,true
                    )
                }
            }
            webChromeClient = customChromeClient
            // Forwards the WebView's vertical scroll position to the chrome client on every scroll
            // change.
            viewTreeObserver.addOnScrollChangedListener {
                onWebViewScrolled(customChromeClient, this)
            }
        }
        // With a null base URL, relative links in the description have no base to resolve against.
        findViewById<WebView>(R.id.wbDesription).loadDataWithBaseURL(
            null,
            htmlFinal,
            "text/html",
            "utf-8",
            null
        )
    }

    private fun onWebViewScrolled(customChromeClient: CustomChromeClient?, webView: WebView) {
        customChromeClient?.onScrollChanged(webView.scrollY)
    }

    /**
     * On API 23 and above, sets the flags from the palette colors and makes the status bar
     * transparent.
     */
    private fun updateStatusBarFlags(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            computeSystemUiFlags(view)
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * Uses the first palette color that is not -2, in the order vibrant, muted, then dark muted.
     * Light flags apply only on an exact match with statusBarColor. For example, with vibrant at
     * -2 and muted equal to statusBarColor, the light flags are used. If all three are -2, dark
     * muted (-2) is compared, giving dark flags unless statusBarColor is itself -2.
     */
    private fun computeSystemUiFlags(view: View) {
        var flags = 0
        if (vibrantColor != -2) {
            flags = if (vibrantColor == statusBarColor) {
                lightStatusBarFlags
            } else {
                darkStatusBarFlags
            }
        } else if (mutedColor != -2) {
            flags = if (mutedColor == statusBarColor) {
                lightStatusBarFlags
            } else {
                darkStatusBarFlags
            }
        } else {
            flags = if (darkMutedColor == statusBarColor) {
                lightStatusBarFlags
            } else {
                darkStatusBarFlags
            }
        }
        view.systemUiVisibility = flags
    }

    /**
     * The bar counts as collapsed once the offset reaches minus the total scroll range. With a
     * range of 400, an offset of -400 shows the toolbar title and applies the light status bar,
     * while -399 hides the title and restores the palette flags. A null layout makes the threshold
     * 0, so an offset of 0 counts as collapsed.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if (verticalOffset <= -(appBarLayout?.totalScrollRange ?: 0)) {
            findViewById<CustomTextView>(R.id.toolbarTitle)?.setVisible()
            setLightStatusBar(window.decorView)
        } else {
            findViewById<CustomTextView>(R.id.toolbarTitle)?.setGone()
            updateStatusBarFlags(window.decorView)
        }
    }

    /**
     * Html.ImageGetter hook: returns a LoadedImageDrawable at once, which Picasso fills
     * asynchronously as its target. An empty source gives null, so no image is shown.
     */
    override fun getDrawable(source: String?): Drawable? {
        if (UiUtils.isEmptyText(source)) {
            return null
        }
        val loadedImageDrawable = LoadedImageDrawable()
        // The name "ic_copy", in any letter case, maps to a bundled icon instead of a URL.
        if (source.equals("ic_copy", ignoreCase = true)) {
            Picasso.with(this).load(R.drawable.ic_copy_white)
                .placeholder(R.drawable.ic_profile_placeholdder).into(loadedImageDrawable)
        } else {
            // Remote images are fitted into a box one screen wide and a quarter of the screen
            // high, keeping their aspect ratio. On a 1080x2400 screen the box is 1080x600.
            Picasso.with(this).load(source).resize(
                Resources.getSystem().displayMetrics.widthPixels, Resources.getSystem().displayMetrics.heightPixels / 4
            )
                .centerInside().placeholder(R.drawable.ic_profile_placeholdder).into(loadedImageDrawable)
        }
        return loadedImageDrawable
    }

    companion object {
        /**
         * Passed to the failure dialog in showMessage.
         */
        private val TAG = WellBeingPlanDetailActivityV3::class.java.simpleName

        /**
         * The extra keys "vendor_name" and "intentData" must match those read in onCreate, and the
         * data goes through Gson on both sides.
         */
        fun start(context: Context, vendorName: String,wellbeingDetailsV2Data: WellbeingDetailsV2Data) {
            val intent = Intent(
                context,
                WellBeingPlanDetailActivityV3::class.java
            )
            intent.putExtra("vendor_name", vendorName)
            intent.putExtra("intentData", Gson().toJson(wellbeingDetailsV2Data))
            context.startActivity(intent)
        }
    }
}
