/*
 * Shows benefit pages inside a WebView taken from a shared pool, for a category picked from a list
 * the view model supplies. The pooled view is set up and the view model is observed before
 * category data is read, either from the local store at once or after a refresh task. Picking a
 * category builds a page URL, which checkNetworkAndLoad and loadEvribex load after the user cookie
 * has been set. When each page finishes loading, the same cookie is handed to the page's script,
 * and a JavaScript bridge lets the page ask for single-sign-on screens. The literal key 27 ties
 * together the cached-data check, loadData, loadCategoryData and onLoadComplete, and the WebView
 * goes back to the pool in onDestroy.
 */
package com.fenrimex.android.ui.evribex.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.adapter.base.ConfirmCallback
import app.adapter.base.CategoryLoader
import app.adapter.base.RetryListener
import app.analytics.AnalyticsTracker
import app.evribex.EvribexViewModel
import app.resources.ResourceIds
import app.sync.CompletionListener
import app.ui.base.BaseActivity
import com.google.gson.Gson
import com.fenrimex.android.R
import com.fenrimex.android.db.DbUtils
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.response.common.ErrorData
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.ui.common.models.UserCookie
import com.fenrimex.android.ui.finances.models.SSOLinkResponse
import com.fenrimex.android.ui.evribex.model.EvribexCategoryObj
import com.fenrimex.android.ui.ssoapp.SSOAppWebviewActivity
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.DialogHelper
import com.fenrimex.android.utils.DialogUtils
import com.fenrimex.android.utils.EnvironmentUrls
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setVisible
import webclient.CustomChromeClient
import adapter.CategoryAdapter
import notification.NotificationApi
import notification.NotificationRepository
import cookies.CookieSync
import app.webview.WebViewPool
import app.webview.WebViewPoolConfig
import java.net.MalformedURLException
import java.net.URI
import java.net.URL

class EvribexWebViewActivity : BaseActivity(), RetryListener, CategoryLoader, ConfirmCallback {

    private var rootLayout: RelativeLayout? = null
    private var bottomLayout: LinearLayout? = null
    private var webView: WebView? = null
    private var categorySpinner: Spinner? = null
    private var titleView: TextView? = null
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    private var fileChooserLauncher: ActivityResultLauncher<Intent>? = null
    private var viewModel: EvribexViewModel? = null
    /**
     * Maps category id to display string. Its insertion order gives the spinner positions that
     * onItemSelected turns back into ids.
     */
    private var categoryMap: LinkedHashMap<Int, String>? = null
    private var pageUrl: String? = null

    /**
     * Read once when the activity is constructed, from the stored environment type. Every page
     * URL, the host check and isSiteUrl compare against it.
     */
    private val baseUrl = EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType())

    /**
     * -1 means no category was requested. It is filled from the launch intent in onCreate.
     */
    private var selectedEvribexId = -1

    /**
     * Rebuilt on each encodeUserCookie call. onPageFinished also reads it, so before the first
     * loadEvribex it is null and Gson sends the text null to the page.
     */
    private var userCookie: UserCookie? = null
    /**
     * Set only by loadCategoryData. It stops onLoadComplete from reading the same data a second
     * time after a refresh.
     */
    private var dataLoaded = false
    private var chromeClient: CustomChromeClient? = null
    private var webViewPoolConfig = WebViewPoolConfig()

    /**
     * Returns the first key whose category is "PIR", or -1 when none matches. This is the same
     * sentinel as selectedEvribexId.
     */
    private fun findPirCategoryId(categoryMap: LinkedHashMap<Int, EvribexCategoryObj>): Int {
        return categoryMap.entries.find { it.value.category == "PIR" }?.key ?: -1
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView?.apply {
            settings?.apply {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                domStorageEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = true
                allowContentAccess = true
                allowFileAccess = true
                cacheMode = WebSettings.LOAD_DEFAULT
            }
            setInitialScale(1)
        }

        // Pages reach JsBridge.ssoMessage through the global name JSBridge.
        webView?.addJavascriptInterface(JsBridge(this), "JSBridge")

        webView?.webViewClient = object : WebViewClient() {
            // The host comparison is exact and ignores the scheme. A URL that URI cannot parse
            // throws, and the catch then sends it outside the app like any other foreign host.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                return try {
                    if (extractHost(url) == extractHost(baseUrl)) {
                        // Same domain - handle in WebView
                        false
                    } else {
                        // External domain - open outside the WebView
                        openExternalUrl(url)
                        true
                    }
                } catch (e: Exception) {
                    openExternalUrl(url)
                    true
                }
            }
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                // Only records that a page has started at least once. The flag is never cleared.
                if (!pageStarted) {
                    pageStarted = true
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                val tempCookie1 = Gson().toJson(userCookie)
                // Escape for use inside a JavaScript string literal
                val tempCookie = tempCookie1.replace("\\", "\\\\").replace("\"", "\\\"")

                // The page's getData is called one second after load finishes, while hideLoading
                // below runs at once.
                webView?.postDelayed({
                    webView?.evaluateJavascript(
                        "getData(\"$tempCookie\");",
                        null
                    )
                }, 1000)

                hideLoading()
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {

                // The toast is skipped once the activity is no longer alive, but the error is
                // still reported.
                if (AppUtils.isActivityAlive(this@EvribexWebViewActivity)) {
                    Toast.makeText(
                        this@EvribexWebViewActivity,
                        this@EvribexWebViewActivity.getString(2131822172),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                LogUtils.reportError(
                    TAG,
                    "${request.url.toString()}    ${error.errorCode}    ${error.description}",
                    null,
                    false
                )
                super.onReceivedError(view, request, error)
            }
        }

        // A chrome client is created only when both layouts were found in onAfterToolbarSetup.
        // Otherwise the WebView gets a null chrome client.
        webView?.let { view ->
            val client = rootLayout?.let { root ->
                bottomLayout?.let { bottom ->
                    CustomChromeClient(
                        root,
                        bottom,
                        this,
                        view,
                        AppUtils.isFeatureEnabled("dashboardAndSettings"),
                    )
                }
            }
            chromeClient = client
            view.webChromeClient = client

            // Each scroll change sends the WebView's current vertical offset to the chrome client.
            view.viewTreeObserver?.addOnScrollChangedListener {
                chromeClient?.onScrollChanged(view.scrollY)
            }
        }
    }

    private fun checkNetworkAndLoad() {
        if (ApiResponseHandler.isNetworkAvailable()) {
            loadEvribex()
        } else {
            UiUtils.showToast(getString(R.string.connect_internet_dialog_body))
        }
    }

    /**
     * Does nothing while pageUrl is null. A relative path is prefixed with baseUrl, so
     * "/benefits/5" becomes baseUrl + "/benefits/5", and a value starting with http is used as it
     * is.
     */
    private fun loadEvribex() {
        pageUrl?.let { url ->

            try {
                // Parsing only checks the URL. If it is malformed, the user sees a generic error
                // and the activity closes before any cookie is written.
                val host =
                    if (url.startsWith("http")) URL(url).host else URL(baseUrl).host
            } catch (e: MalformedURLException) {
                UiUtils.showToast(getString(R.string.error_generic))
                finish()
                return
            }

            val finalUrl =
                if (url.startsWith("http")) url else baseUrl + url

            val cookies = CookieSync.buildCookieMap(finalUrl)
            val cookie = encodeUserCookie()

            val cookieManager = CookieManager.getInstance()

            // The cookies are written and the page is loaded inside the sync callback, in that
            // order, so loading starts only after setCookies has run.
            CookieSync.syncCookies(cookieManager) {
                CookieSync.setCookies(finalUrl, cookie, cookies)
                webView?.loadUrl(finalUrl)
            }
        }
    }

    private fun encodeUserCookie(): String {
        // Token and user details are read fresh from preferences on every call, so a changed login
        // shows up on the next load.
        userCookie = UserCookie(
            AppPref.getApiToken(),
            AppPref.getUserDetails().userId,
            AppPref.getUserDetails().userRole,
            AppPref.getUserDetails().assignedCompanies,
            true,
            null,
            null
        )

        val jsonCookie = Gson().toJson(userCookie)
        // The JSON is percent-encoded so it can be stored as a cookie value.
        return Uri.encode(jsonCookie)
    }

    private fun exitActivity() {
        UiUtils.hideKeyboard(this)
        finish()
    }

    private fun showExitConfirm() {
        DialogHelper.showConfirmDialog(
            this,
            getString(R.string.label_chatbot_stop),
            true,
            this
        )
    }

    /**
     * Called from the confirm dialog opened by showExitConfirm. It hides the keyboard and closes
     * the activity.
     */
    override fun onConfirm() {
        exitActivity()
    }

    private fun observeViewModel() {
        viewModel?.categories?.observe(this) { categories ->
            categoryMap = categories?.mapValues { it.value.displayString } as LinkedHashMap<Int, String>
            categoryMap?.let { map ->
                if (map.isNotEmpty()) {
                    // With more than one category, the spinner replaces the title. With exactly
                    // one, the spinner is hidden and that category opens directly.
                    if (map.size > 1) {
                        titleView?.setGone()

                        val adapter = CategoryAdapter(this@EvribexWebViewActivity, R.layout.spinner_layout_dropdown, map)
                        categorySpinner?.adapter = adapter

                        // A requested id takes priority. Otherwise the PIR category is preselected
                        // when one exists, and if neither applies the spinner keeps its default
                        // position. Selection changes reach the listener set in
                        // onAfterToolbarSetup, which calls openBenefit.
                        if (selectedEvribexId > -1) {
                            val position = adapter.getPosition(map[selectedEvribexId])
                            categorySpinner?.setSelection(position)

                        } else {
                            val pir = findPirCategoryId(categories)
                            if(pir > -1){
                                val position = adapter.getPosition(map[pir])
                                categorySpinner?.setSelection(position)
                            }
                        }

                    } else {
                        categorySpinner?.setGone()
                        val categoryName = map.values.toList().first()
                        // Looks up the key of the only entry by its display string. If several ids
                        // shared one string, the first one would win.
                        val selectedCategoryKey = map.filter { it.value == categoryName }.keys.firstOrNull()

                        selectedCategoryKey?.let { openBenefit(it) }

                        titleView?.setText(categoryName)
                    }
                }
            }


        }

        viewModel?.getErrorLiveData()?.observe(this) { error ->
            if (error is ResultOf.Failure) {
                // Only failures tagged with the evribex request path produce a message. Blank
                // messages are dropped.
                if (error.type == "/px-client/evribex") {
                    val errorData = error.data
                    if (errorData is ErrorData) {
                        val msg = errorData.message
                        if (!UiUtils.isEmptyText(msg)) {
                            showMessage(msg, errorData.logFailureRequest)
                        }
                    }
                }
            }
        }
        // The view model's loading state drives the shared progress indicator.
        viewModel?.loading?.observe(this) {
            showProgress(it)
        }
    }

    override fun onLoadComplete() {
        super.onLoadComplete()
        // After a refresh, loadCategoryData has already set dataLoaded, so the data is not read
        // twice. Otherwise the cached data is read here.
        if(!dataLoaded)
            loadData(27L)
    }

    fun openExternalUrl(url: String) {
        // A URL starting with nayya opens the SSO screen instead of a system view intent. If no
        // app can handle a view intent, the error is only logged.
        if(url.startsWith("nayya")) {
            SSOAppWebviewActivity.launchFromNotification(this, getString(R.string.label_385), "nayya")
        } else {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                LogUtils.reportError(TAG, e.message, e, false)
            }
        }
    }

    fun loadUrl(url: String) {
        // The indicator shown here is hidden again by onPageFinished.
        showLoading(0L)
        webView?.loadUrl(url)
    }

    override fun refreshFromQueue() = Unit

    /**
     * Only key 27 is handled. The data is read from the local store and fetched from the network,
     * both with the same completion listener.
     */
    override fun loadCategoryData(categoryId: Long, apiHelperCallback: CompletionListener) {
        if (categoryId == 27L) {
            dataLoaded = true
            viewModel?.loadMicrositesLocal(apiHelperCallback)
            viewModel?.fetchMicrosites(apiHelperCallback)
        }
    }

    override fun getTimeoutMillis(): Long = 27L

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 13 && resultCode == RESULT_OK) {
            // The info dialog is shown only while the activity is neither finishing nor destroyed.
            if (!isDestroyed && !isFinishing) {
                DialogUtils.showInfoDialog(this, TAG, false)
            }
        }
    }

    override fun onBackPressed() {
        // Steps back through the WebView history first and asks before leaving only when there is
        // none. If the WebView is null, back does nothing.
        webView?.apply {
            if (canGoBack()) {
                goBack()
            } else {
                showExitConfirm()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_btn, R.id.toolbarButton -> onBackPressed()
            R.id.iv_reload -> {
                // Clearing the cache with true also removes disk-cached files, so the reload
                // fetches everything again.
                webView?.clearCache(true)
                webView?.reload()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The activity's layout, white status bar and light status-bar icons are set only when the
        // dashboardAndSettings feature is on.
        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            primaryColor = R.anim.fragment_enter
            accentColor = R.anim.fragment_exit
            setContentView(R.layout.activity_evribex)

            UiUtils.setWindowStatusBarColor(window, ContextCompat.getColor(this, R.color.white))
            UiUtils.setLightStatusBarFlag(window.decorView)
        }

        val intent = intent
        // Falls back to -1 when the intent or the extra is missing.
        selectedEvribexId = intent?.getIntExtra("selectedEvribexId", -1) ?: -1

        val repository = NotificationRepository(NotificationApi())
        val factory = EvribexViewModel.Factory(repository)
        viewModel = ViewModelProvider(this, factory)[EvribexViewModel::class.java]

        // The picker result is turned into URIs and passed to any waiting page callback. The
        // callback is then cleared, so it is answered only once.
        fileChooserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            fileChooserCallback?.onReceiveValue(
                result?.let {
                    WebChromeClient.FileChooserParams.parseResult(it.resultCode, it.data)
                }
            )

            fileChooserCallback = null
        }
    }

    override fun onDestroy() {
        // The WebView is handed back to the pool before the base class finishes destruction.
        WebViewPool.getInstance().release(webView)

        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == android.R.id.home) {
            showExitConfirm()
        }

        // Every menu item is reported as handled, but only the home button does anything, by
        // asking for exit confirmation.
        return true
    }

    /**
     * Show a popup with meaningful message to user
     */
    fun showMessage(msg: String?, log: LogFailureRequest?) {
        if (AppUtils.isActivityAlive(this)) {
            if (!TextUtils.isEmpty(msg)) {

                if (messageDialog != null) {
                    messageDialog!!.dismiss()
                }
                // Only the first message in the activity's lifetime is shown, and later ones are
                // dropped. A logged failure whose text is HTML gets the log-failure dialog, and
                // every other case gets the detail dialog.
                if (!messageShown) {
                    if (log != null) {
                        if (AppUtils.isHtmlContent(msg)) {
                            DialogUtils.showLogFailureDialog(
                                this,
                                msg,
                                log,
                                TAG,
                                this,
                                false,
                                false
                            )
                        } else {
                            DialogUtils.showDetailDialog(
                                this,
                                null,
                                msg,
                                log,
                                true,
                                false,
                                true,
                                true,
                                false,
                                this
                            )
                        }
                    } else {
                        DialogUtils.showDetailDialog(
                            this,
                            null,
                            msg,
                            log,
                            true,
                            false,
                            true,
                            true,
                            false,
                            this
                        )
                    }
                    messageShown = true
                }
            }
        }
    }

    fun showProgress(show: Boolean) {
        when {
            show -> {
                showLoading(0L)
            }
            !show -> {
                hideLoading()
            }
        }
    }

    override fun onRetry() {
        UiUtils.hideKeyboard(this)
        finish()
    }

    override fun getLoaderCallback(): CategoryLoader? = this

    override fun onAfterToolbarSetup() {
        super.onAfterToolbarSetup()
        // Runs once the toolbar exists. The layout's own WebView is hidden, and a pooled one is
        // placed in page_container to fill it.
        initLoadingViews()
        rootLayout = findViewById(R.id.root_view)
        bottomLayout = findViewById<LinearLayout>(R.id.bottom_layout)
        findViewById<WebView>(R.id.webview)?.setGone()
        categorySpinner = findViewById<Spinner>(R.id.category_spinner)
        titleView = findViewById<TextView>(R.id.title)
        findViewById<ImageView>(R.id.toolbarButton).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_reload)?.apply {
            setImageResource(R.drawable.ic_reload)
            setVisible()
            setOnClickListener(this@EvribexWebViewActivity)
        }

        val parent = findViewById<RelativeLayout>(R.id.page_container)

        // Acquire pooled WebView and insert it
        webView = WebViewPool.getInstance().acquire(this)

        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        parent?.addView(webView, params)

        parent?.setVisible()

        // Log the WebView user agent
        val userAgentString = webView?.settings?.userAgentString
        AnalyticsTracker.logWebviewAccessed(userAgentString, TAG)

        // Setup needs the pooled WebView and both layouts found above. Observers are registered
        // before any category data is requested.
        setupWebView()

        observeViewModel()

        // Cached category data is read locally at once. Otherwise a refresh task runs first, and
        // loadCategoryData does the loading.
        if (DbUtils.isCategoryDataLoaded(27L)) {
            // Cached data is read at once, and dataLoaded stays false because no refresh ran.
            dataLoaded = false
            loadData(27L)
        } else {
            startRefreshTask()
        }

        categorySpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Turns the spinner position into its display string, then into the first id with
                // that string. The local val hides the field, so the field keeps the id from the
                // intent.
                val evribex = categoryMap?.values?.toList()?.get(position)
                val selectedEvribexId = categoryMap?.let { it ->
                    it.filter { it.value == evribex }.keys.firstOrNull()
                }

                selectedEvribexId?.let { openBenefit(it) }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }

    private fun openBenefit(benefitId: Int) {
        // A benefit id of 5 gives baseUrl + "/benefits/5".
        pageUrl = "$baseUrl/benefits/${benefitId}"

        if (UiUtils.isEmptyText(pageUrl)) {
            showMessage(UiUtils.getAppString(R.string.error_generic), null)
        } else {
            checkNetworkAndLoad()
        }
    }

    /**
     * Reads only the local copy, with no completion listener. Other keys are ignored.
     */
    fun loadData(key: Long) {
        if (key == 27L) {
            viewModel?.loadMicrositesLocal(null)
        }
    }

    /**
     * messageShown is set by showMessage and never reset, which limits the activity to one message
     * dialog.
     */
    private var messageDialog: AlertDialog? = null
    private var messageShown = false
    private var pageStarted = false

    companion object {
        private val TAG = EvribexWebViewActivity::class.java.simpleName

        @JvmStatic
        fun start(activity: BaseActivity, selectedEvribexIndex: Int?) {
            Intent(activity, EvribexWebViewActivity::class.java)
                .apply {
                    putExtra("selectedEvribexId", selectedEvribexIndex)
                }
                .also {
                    activity.startActivity(it)
                }
        }
    }

    fun extractHost(url: String): String {
        // Returns the host part of the URL. URI throws on text it cannot parse, and
        // shouldOverrideUrlLoading catches that.
        return URI(url).host
    }

    /**
     * A URL belongs to the site only if both its host and its scheme match baseUrl, ignoring case.
     * So the same host in another case matches, but http against an https base does not. Null or
     * unparsable input gives false.
     */
    private fun isSiteUrl(url: String?): Boolean {
        if (url == null) return false
        return try {
            val target = URI(url)
            val base = URI(baseUrl)
            target.host != null && target.host.equals(base.host, ignoreCase = true) &&
                target.scheme.equals(base.scheme, ignoreCase = true)
        } catch (e: Exception) {
            false
        }
    }

    private fun isWebUrl(url: String): Boolean {
        return try {
            // A relative URL has no scheme and yields false, as does any scheme other than http or
            // https.
            val scheme = URI(url).scheme
            scheme.equals("https", ignoreCase = true) || scheme.equals("http", ignoreCase = true)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Receives calls from page script. Every call is passed to the UI thread, because JavaScript
     * interface methods are not called on it.
     */
    class JsBridge(
        private val activity: EvribexWebViewActivity
    ) {

        @JavascriptInterface
        fun ssoMessage(msg: String?) {
            activity.runOnUiThread {
                // Messages are ignored unless the page currently shown is on the site, going by
                // isSiteUrl.
                if (!activity.isSiteUrl(activity.webView?.url)) {
                    return@runOnUiThread
                }
                if (!UiUtils.isEmptyText(msg)) {
                    // The message is JSON with an id and a link. An id starting with nayya opens
                    // the SSO screen under a fixed label. Any other non-empty id is used as both
                    // title and key. In both cases the link is passed along when one is given.
                    val ssoLinkResponse =
                        Gson().fromJson(msg, SSOLinkResponse::class.java)
                    if (ssoLinkResponse != null) {
                        if (!UiUtils.isEmptyText(ssoLinkResponse.id)) {
                            if (ssoLinkResponse.id?.startsWith("nayya") == true) {
                                if (!UiUtils.isEmptyText(ssoLinkResponse.link)) {
                                    SSOAppWebviewActivity.launchFromNotification(
                                        activity,
                                        activity.getString(R.string.label_385),
                                        "nayya",
                                        false,
                                        ssoLinkResponse.link
                                    )
                                } else
                                SSOAppWebviewActivity.launchFromNotification(activity, activity.getString(R.string.label_385), "nayya")
                            } else {
                                if (!UiUtils.isEmptyText(ssoLinkResponse.link)) {
                                    SSOAppWebviewActivity.launchFromNotification(activity,
                                        ssoLinkResponse.id, ssoLinkResponse.id!!, false, ssoLinkResponse.link)
                                } else
                                    SSOAppWebviewActivity.launchFromNotification(activity, ssoLinkResponse.id, ssoLinkResponse.id!!)
                            }
                        } else if (!UiUtils.isEmptyText(ssoLinkResponse.link)) {
                            // With no id, a link on the site loads in this WebView and an external
                            // http or https link opens outside the app. Any other link is ignored.
                            ssoLinkResponse.link?.let {
                                if (activity.isSiteUrl(it)) {
                                    activity.loadUrl(it)
                                } else if (activity.isWebUrl(it)) {
                                    activity.openExternalUrl(it)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
