/*
 * Logs the user in through a SAML presenter and shows the HTML it returns in a WebView. onCreate
 * sets the layout, applies optional feature-flagged theming and logs analytics.
 * onAfterToolbarSetup then finds the views, configures the WebView and starts the login, so the
 * WebView exists before the presenter can call back. The presenter reports through showProgress,
 * showMessage and showSamlResponse, the last of which stores the HTML and loads it. HTTP errors
 * seen by the WebViewClient are recorded in statusCode and failureRequest, and onPageFinished
 * turns a recorded failure into a single detail dialog.
 */
package com.fenrimex.android.ui.provider.activities;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenrimex.android.R;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.ui.userengagement.EngagementConstants;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.DialogHelper;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.ExternalLinkHelper;

import app.doctor2.SamlLoginPresenter;
import app.doctor2.SamlLoginView;

import app.ui.base.BaseActivity;
import app.adapter.base.ConfirmCallback;
import app.adapter.base.CategoryLoader;
import app.adapter.base.RetryListener;

/**
 * Shows the find-care page in a web view after a SAML login.
 */
public class FindAminoDoctorActivity extends BaseActivity implements SamlLoginView, ConfirmCallback, RetryListener {
    /**
     * Passed as the screen tag to the webview analytics call and to the failure dialog.
     */
    public static final String TAG = FindAminoDoctorActivity.class.getSimpleName();

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    protected String getEngagementScreenName() {
        return EngagementConstants.EngagementName.AMINO.enagementname;
    }

    /**
     * Holds the HTML returned by the login, not an address; loadContent passes it to the WebView
     * as page data.
     */
    private String url;
    private WebView webView;

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme colours and status bar are set only when "dashboardAndSettings" is on. The light
        // status bar flag darkens the status bar icons so they stay visible over the window
        // background colour.
        setContentView(R.layout.activity_webview);
        // The status bar colour and light-status-bar flag are applied only while this feature flag
        // is on.
        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            primaryColor = R.anim.fragment_enter;
            accentColor = R.anim.fragment_exit;
            UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.colorWindowBackground));
            UiUtils.setLightStatusBarFlag(getWindow().getDecorView());
        }
        AnalyticsTracker.trackBundle(AnalyticsEvent.FIND_CARE_AMINO.eventName, AnalyticsTracker.newUserBundle());

        AnalyticsTracker.logQuanoTixAmino();

    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        setupTitle();
        // Must be found here, before configureWebView and the login call, because both use it.
        webView = findViewById(R.id.webview);
        // Under the flag, the loading views and close icon are wired up, and the login title and
        // message image are hidden.
        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            initLoadingViews();
            findViewById(R.id.iv_close).setOnClickListener(this);
            findViewById(R.id.tv_login_title).setVisibility(View.GONE);
            findViewById(R.id.iv_web_view_message).setVisibility(View.GONE);
        }

        AnalyticsTracker.logWebviewAccessed(webView.getSettings().getUserAgentString(), TAG);
        configureWebView();
        // The login starts only after the WebView client is installed, so page events from the
        // loaded HTML reach the callbacks below.
        new SamlLoginPresenter(this).login();
    }

    private LogFailureRequest failureRequest;
    /**
     * Set whenever an error dialog is shown and never cleared in this class, so at most one such
     * dialog appears per activity instance.
     */
    private boolean errorDialogShown = false;

    /**
     * Reads the statusCode and failureRequest left by onReceivedHttpError.
     */
    public void showConnectionError() {
        if (!AppUtils.isActivityFinishing(this)) {
            // don't let more than one dialog be displayed at a time
            if (!errorDialogShown) {
                errorDialogShown = true;
                // Example: statusCode 404 selects the resource-not-found message.
                DialogUtils.showDetailDialog(this, null, ErrorCode.messageForCode(statusCode),
                        failureRequest, true, false, true, true, false, this);
                // Cleared after use so a later onPageFinished does not report the same failure
                // again.
                failureRequest = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null) {
            boolean needToShowDialog = true;

            // Goes back in history only when there is history and the current URL differs from the
            // current page's original URL. Otherwise the user is asked to confirm leaving.
            if (webView.canGoBack() && !webView.getOriginalUrl().equals(webView.getUrl())) {
                webView.goBack();
                needToShowDialog = false;
            }

            if (needToShowDialog) {
                // Confirming reaches onConfirm, which finishes the activity. When webView is still
                // null, back does nothing.
                DialogHelper.showConfirmDialog(this, getString(R.string.dialog_buttonmsg),
                        true, this);
            }
        }
    }


    @Override
    public void showProgress(boolean show) {
        if (show) {
            showLoading(0);
        } else {
            hideLoading();
        }
    }

    @Override
    public void showMessage(String message, final LogFailureRequest failureRequest) {
        // Empty messages, and any message arriving while the activity is finishing, are dropped.
        if (!AppUtils.isActivityFinishing(this) && !UiUtils.isEmptyText(message)) {
            // HTML messages go to a dialog under the one-dialog guard, while plain text becomes a
            // toast, which has no such limit.
            if (AppUtils.isHtmlMessage(message)) {
                if (!errorDialogShown) {
                    errorDialogShown = true;
                    DialogUtils.showLogFailureDialog(this, message, failureRequest, TAG, this, true, false);
                }
            } else {
                UiUtils.showToast(message);
            }
        }
    }

    @Override
    public void onConfirm() {
        finish();
    }

    @Override
    public void showSamlResponse(String url) {
        // A null or empty result counts as a failed login: an error message is shown and the
        // activity finishes.
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
            loadContent();
        } else {
            showMessage(getString(R.string.message_error_login), null);
            finish();
        }
    }

    /**
     * Last HTTP status seen by onReceivedHttpError, and 0 until one arrives.
     */
    private int statusCode;

    private enum ErrorCode {
        MALFORMED_SAML(400),
        INVALID_ACCESS(401),
        RESOURCE_NOT_FOUND(404),
        INTERNAL_SERVER_ERROR(500);

        private int code;

        ErrorCode(int code) {
            this.code = code;
        }

        /**
         * Any code other than 400, 401 or 404, including 500 and, for example, 503, maps to the
         * internal-server message.
         */
        public static String messageForCode(int statusCode) {
            if (statusCode == MALFORMED_SAML.code) {
                return UiUtils.getAppString(R.string.error_malformed_saml);
            }
            if (statusCode == INVALID_ACCESS.code) {
                return UiUtils.getAppString(R.string.error_invalid_access);
            }
            if (statusCode == RESOURCE_NOT_FOUND.code) {
                return UiUtils.getAppString(R.string.error_resource_not_found);
            }
            return UiUtils.getAppString(R.string.error_internal_server);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUserAgentString(getString(R.string.user_agent));
        // Together with overview mode and a wide viewport, the tiny initial scale starts the page
        // zoomed out to fit the screen width.
        webView.setInitialScale(1);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                showProgress(false);
                // A failure recorded while the page loaded is reported only once loading ends.
                if (failureRequest != null) {
                    showConnectionError();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgress(true);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                            WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // WebView calls this for any resource of the page, so a failing sub-resource also
                // records a failure for onPageFinished to report.
                showProgress(false);
                if (request != null && errorResponse != null) {
                    statusCode = errorResponse.getStatusCode();
                    failureRequest = ApiResponseHandler.buildFailureLog(String.valueOf(request.getUrl()), request.getMethod(),
                            errorResponse.getStatusCode(),
                            ErrorCode.messageForCode(errorResponse.getStatusCode()));
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri targetUri = request.getUrl();
                // Returning true stops the WebView from loading the link itself. The decision, and
                // any opening of the link, are left to ExternalLinkHelper.
                return ExternalLinkHelper.openLinkIfSafe(targetUri.toString(), targetUri.getScheme(),
                        FindAminoDoctorActivity.this);
            }
        });
    }

    private void loadContent() {
        if (ApiResponseHandler.isNetworkAvailable()) {
            // With a null base URL, the stored HTML is shown as data rather than fetched.
            webView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
        } else {
            // Without a network, nothing is loaded and the error goes through showMessage, which
            // shows it as a toast because it is not HTML.
            showMessage(getString(R.string.error_no_connection), null);
        }
    }
    private void setupTitle() {
        String title = getIntent().getStringExtra("webviewTitle");

        // The title view is shown only under the feature flag, using a default string resource
        // when no title extra was passed.
        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            findViewById(R.id.tvTitle).setVisibility(View.VISIBLE);
            if (!UiUtils.isEmptyText(title)) {
                ((TextView) findViewById(R.id.tvTitle)).setText(title);
            } else {
                ((TextView) findViewById(R.id.tvTitle)).setText(UiUtils.getAppString(2131821276));
            }
        }

    }

    public static void startWithTitle(BaseActivity activity, String title) {
        Intent aminoIntent = new Intent(activity, FindAminoDoctorActivity.class);
        // The "webviewTitle" key must match the one setupTitle reads.
        aminoIntent.putExtra("webviewTitle", title);
        activity.startActivity(aminoIntent);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }

    @Override
    public void onRetry() {
        finish();
    }
}
