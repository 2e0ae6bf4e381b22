/*
 * Runs an account-linking flow inside a WebView. After the toolbar is set up, TorteVelPresenter
 * fetches a TorteVelResponse for the intent's linkType. onTorteVelResult then takes the host and
 * protocol from that response's URL, configures the WebView and loads a page whose query comes
 * from buildLinkUrl. The host, protocol and torteVelResponse fields set there are read later by
 * setupWebView, handleUrl, loadLinkPage and onBackPressed, so all WebView work depends on that
 * callback having succeeded. Navigation is filtered by handleUrl, and page scripts reach
 * handleJsMessage through JsBridge.
 */
package com.fenrimex.android.ui.accounts.linkaccount;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.analytics.RequestBundleBuilder;
import app.analytics.ScreenNameMapper;
import app.ui.base.BaseActivity;
import app.ui.base.BrandedSheetFragment;
import app.ui.base.LoadingFragment;
import tortevel.TorteVelListener;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.my401k.TorteVelBalancesResponse;
import com.fenrimex.android.network.models.response.my401k.TorteVelResponse;
import com.fenrimex.android.ui.dashboard.activities.HomePagerActivity;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;

import org.parceler.Parcels;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import org.json.JSONObject;

import app.adapter.base.CategoryLoader;

/**
 * Receives the presenter's callbacks as its TorteVelListener; the presenter is created with this
 * activity as its host view.
 */
public class LinkAccountActivity extends BaseActivity implements TorteVelListener {

    private final static String TAG = LinkAccountActivity.class.getSimpleName();
    private TorteVelPresenter presenter;
    private TorteVelResponse torteVelResponse;
    private TorteVelBalancesResponse torteVelBalances;
    private WebView webView;
    private String protocol;
    /**
     * Starts empty rather than null. onTorteVelResult replaces it with the response URL's host,
     * which then serves as the cookie domain and as the reference host in handleUrl.
     */
    private String host = "";
    private String linkType = "";
    /**
     * Keeps showMessage from stacking a second error dialog on top of one already open; onRetry
     * clears it.
     */
    private boolean dialogShowing = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout, and so the R.id.webView that setupWebView looks up, is only set when the
        // "settings" module is enabled.
        if (AppUtils.isModuleEnabled("settings"))
            setContentView(R.layout.activity_link_account);
        presenter = new TorteVelPresenter(this);
        // Every reader null-checks torteVelBalances, and a null value is treated as the "add"
        // flow.
        torteVelBalances = Parcels.unwrap(getIntent().getParcelableExtra("linkAccountType"));
        linkType = getIntent().getStringExtra("linkType");
    }


    /**
     * Picks the query by the balances' flow, compared in lower case. "refresh" and "edit" pass the
     * provider account id, each with its own parameter string. Any other flow, or no balances at
     * all, passes the response's site id instead. For example, flow "Edit" with provider account
     * id 42 gives loginName + redirectReq + the edit parameter + "42" + the fin app id. Missing
     * account info puts an empty id in place of the number.
     */
    private String buildLinkUrl(TorteVelResponse response) {
        String linkUrl;
        String flowType = "";
        if (torteVelBalances != null && torteVelBalances.getTorteVelFlow().toLowerCase(Locale.ROOT).equals("refresh")) {
            flowType = torteVelBalances.getAccountInfo() == null ? "" : String.valueOf(torteVelBalances.getAccountInfo().getProviderAccountId());
            linkUrl = getString(R.string.webview_query_login_name) + response.getRedirectReq() +
                    getString(R.string.webview_provider_account_id) + flowType + getString(R.string.webview_fin_app_id);
        } else if (torteVelBalances != null && torteVelBalances.getTorteVelFlow().toLowerCase(Locale.ROOT).equals("edit")) {
            flowType = torteVelBalances.getAccountInfo() == null ? "" : String.valueOf(torteVelBalances.getAccountInfo().getProviderAccountId());
            linkUrl = getString(R.string.webview_query_login_name) + response.getRedirectReq() +
                    getString(R.string.webview_provider_account_id_edit) + flowType + getString(R.string.webview_fin_app_id);
        } else {
            linkUrl = getString(R.string.webview_query_login_name) + response.getRedirectReq() +
                    getString(R.string.webview_site_id) + response.getSiteId() + getString(R.string.webview_fin_app_id);
        }
        // Appended to every variant. handleUrl recognises this scheme when the page later
        // navigates to it.
        linkUrl += "&intentUrl=sequoiaapp://yodleelinked";

        return linkUrl;
    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        // The loading views are set up before the request starts, so the presenter's
        // showProgress(true) has something to show.
        initLoadingViews();
        presenter.loadTorteVel(linkType);
    }

    @Override
    public void onTorteVelResult(TorteVelResponse response) {
        torteVelResponse = response;
        try {
            // Only the host and protocol are kept from the response URL. A malformed URL shows a
            // toast and finishes before any WebView setup or tracking happens.
            URL url = new URL(torteVelResponse.getUrl());
            host = url.getHost();
            protocol = url.getProtocol();
        } catch (MalformedURLException e) {
            UiUtils.showToast(getString(R.string.something_wrong));
            finish();
            return;
        }
        setupWebView();
        // Reports "add" when no balances were passed in; otherwise it reports the flow string
        // unchanged.
        String flowType = torteVelBalances == null ? "add" : torteVelBalances.getTorteVelFlow();
        trackLinkStarted(torteVelResponse.getSiteId(), flowType);
    }

    @Override
    public void showProgress(boolean show) {
        if (show)
            showLoading(0L);
        else
            hideLoading();
    }

    @Override
    public void showMessage(String message, LogFailureRequest logFailureRequest) {
        // Messages are dropped once the activity is finishing or destroyed, and when they are
        // empty.
        if (AppUtils.isFinishingOrDestroyed(this) || UiUtils.isEmptyText(message))
            return;

        // Messages classed as dialog messages open at most one error dialog until onRetry. All
        // other messages appear as toasts.
        if (AppUtils.isDialogMessage(message)) {
            if (!dialogShowing) {
                dialogShowing = true;
                DialogUtils.showErrorDialog(this, message, logFailureRequest, TAG, this, true, AppPref.alwaysEnabled());
            }
        } else
            UiUtils.showToast(message);
    }

    /**
     * All three builders write the same two extras that onCreate reads back.
     */
    public static Intent createIntentFromFragment(
            LoadingFragment fragment, TorteVelBalancesResponse torteVelBalances, String linkType) {
        Intent intent = new Intent(fragment.getActivity(), LinkAccountActivity.class);
        intent.putExtra("linkAccountType", Parcels.wrap(torteVelBalances));
        intent.putExtra("linkType", linkType);
        return intent;
    }

    public static Intent createIntentFromSecondaryFragment(BrandedSheetFragment fragment, TorteVelBalancesResponse torteVelBalances, String linkType) {
        Intent intent = new Intent(fragment.getActivity(), LinkAccountActivity.class);
        intent.putExtra("linkAccountType", Parcels.wrap(torteVelBalances));
        intent.putExtra("linkType", linkType);
        return intent;
    }

    public static void start(Activity activity, TorteVelBalancesResponse torteVelBalances, String linkType) {
        Intent starter = new Intent(activity, LinkAccountActivity.class);
        starter.putExtra("linkAccountType", Parcels.wrap(torteVelBalances));
        starter.putExtra("linkType", linkType);
        // Request code 6 is used here. The caller later receives RESULT_OK or RESULT_CANCELED,
        // with the response under "my401k".
        activity.startActivityForResult(starter, 6);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Lets the next dialog-class error open a new dialog after the user has retried.
        dialogShowing = false;
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    /**
     * Wraps the response under "my401k" on both outcomes. Only a successful outcome logs the
     * link-completed event.
     */
    private void finishWithResult(boolean ok, TorteVelResponse resultRequest) {
        Intent intent = new Intent();
        intent.putExtra("my401k", Parcels.wrap(resultRequest));
        if (ok) {
            setResult(RESULT_OK, intent);
            AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.ACCOUNT_LINK_COMPLETED.eventName, null);
        } else {
            setResult(RESULT_CANCELED, intent);
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's history. At the first page it finishes with
        // RESULT_OK if a response was received, and otherwise finishes without a result.
        if (webView != null && webView.canGoBack())
            webView.goBack();
        else {
            if (AppUtils.isModuleEnabled("settings")) {
                if (torteVelResponse != null) {
                    // Detaching the client stops further URL callbacks from reaching handleUrl
                    // while the activity finishes.
                    webView.setWebViewClient(null);
                    finishWithResult(true, torteVelResponse);
                } else {
                    finish();
                }
            }
        }
    }

    private boolean handleUrl(String url) {
        if (url.startsWith("myapp://")) {
            AnalyticsTracker.logTortevelExit(url);
            finishWithResult(true, torteVelResponse);
            return false;
        } else if (url.startsWith("sequoiaapp://")) {
            HomePagerActivity.launchFromNotification(this, false, true, false, url);
            return true;
        } else if (!host.equalsIgnoreCase(Uri.parse(url).getHost())) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                UiUtils.showToast(getString(R.string.something_wrong));
            }
            return true;
        }
        return false;
    }

    private void loadLinkPage(String url, String finalUrl) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            CookieManager cookieManager = CookieManager.getInstance();
            // The rsession cookie is set for the host before loadUrl, so the first page request
            // already carries the session. When offline, only a toast is shown and nothing loads.
            String cookieString = "rsession=" + torteVelResponse.getRsession() + ";";
            cookieManager.setCookie(host, cookieString);
            webView.loadUrl(url + finalUrl);
        } else
            UiUtils.showToast(getString(R.string.generic_network_offline_error));
    }

    private void trackLinkStarted(String siteId, String flowType) {
        Bundle reminderObj = new RequestBundleBuilder()
                .setSiteId(siteId)
                .setFlowType(flowType)
                .toBundle();
        // Sends the link-started event with a bundle holding the site id and the flow type.
        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.ACCOUNT_LINK_STARTED_MEDICAL.eventName, reminderObj);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        webView = findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        // The page needs JavaScript and DOM storage. The bridge is exposed as YWebViewHandler, so
        // scripts call YWebViewHandler.postMessage(string).
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(new JsBridge(this), "YWebViewHandler");

        // The base URL is rebuilt from the parsed protocol and host plus the response's finapp
        // path. loadLinkPage appends the query from buildLinkUrl to it.
        final String loginUrl = protocol + "://" + host + torteVelResponse.getFinappURL();
        final String finalUrl = buildLinkUrl(torteVelResponse);
        AnalyticsTracker.logWebviewAccessed(webView.getSettings().getUserAgentString(), TAG);

        // Both shouldOverrideUrlLoading overloads route to handleUrl. The string form covers
        // devices older than API 24, where the request form is never called.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(url);
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                return handleUrl(url);
            }
        });
        loadLinkPage(loginUrl, finalUrl);
    }

    /**
     * Js Helper Class
     */
    class JsBridge {
        Context context;

        JsBridge(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void postMessage(String message) {
            handleJsMessage(message);
        }
    }

    /**
     * Expects JSON of the form {"type":"OPEN_EXTERNAL_URL","data":{"url":"..."}}, and other types
     * are ignored. A missing key, invalid JSON or a failed startActivity lands in the catch block,
     * which shows a toast and records the failure event. On success it opens the URL outside the
     * app, records the event and closes this activity.
     */
    public void handleJsMessage(String message) {
        try {
            JSONObject jsonMessage = new JSONObject(message);
            String messageType = jsonMessage.getString("type");
            
            if (UiUtils.isEmptyText(messageType)) {
                return;
            }
            
            if (messageType.equalsIgnoreCase("OPEN_EXTERNAL_URL")) {
                JSONObject dataObj = jsonMessage.getJSONObject("data");
                
                if (dataObj == null) {
                    UiUtils.showToast(getString(R.string.something_wrong));
                    return;
                }
                
                String url = dataObj.getString("url");
                if (UiUtils.isEmptyText(url)) {
                    UiUtils.showToast(getString(R.string.something_wrong));
                }
                else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    AnalyticsTracker.trackEvent(AnalyticsEvent.YODLEE_OPEN_BANKING_OPEN_URL_EXTERNALLY.eventName, null);
                    finish(); // close the currently open activity
                }
            }
        }
        catch (Exception e) {
            UiUtils.showToast(getString(R.string.something_wrong));
            AnalyticsTracker.trackEvent(AnalyticsEvent.YODLEE_OPEN_BANKING_OPEN_URL_FAILED.eventName, null);
        }
    }
}
