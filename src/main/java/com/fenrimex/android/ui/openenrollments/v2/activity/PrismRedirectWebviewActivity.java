package com.fenrimex.android.ui.openenrollments.v2.activity;

import app.analytics.AnalyticsTracker;
import app.adapter.base.CategoryLoader;
import app.prism.PrismRedirectListener;
import prism.PrismRedirectPresenter;
import app.ui.base.BaseActivity;

import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.prism.PrismRedirectUrlRequest;
import com.fenrimex.android.network.models.response.prism.PrismRedirectUrlResponse;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.PdfDownloader;
import com.fenrimex.android.utils.UiUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the page returned by the Prism redirect request in a WebView, with the Okta
 * session cookie set, and handles file downloads started from it.
 */

public class PrismRedirectWebviewActivity extends BaseActivity implements PrismRedirectListener {

    public static final String TAG = PrismRedirectWebviewActivity.class.getSimpleName();

    /**
     * The external web view component which handles displaying of web content urls.
     */
    private WebView webView;
    private String title;

    private long categoryId;

    private String host = "";

    /**
     * Configures the web view settings, such as JavaScript and zoom support,
     * the JavaScript bridge, the page load callbacks and the download handling.
     */
    private void setupWebView() {

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webView.setInitialScale(1);

        webView.addJavascriptInterface(new PdfDownloader(), "JSBridge");

        // Show the progress indicator while a page is loading
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                showProgress(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgress(true);
            }
        });

        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> downloadFile(url, userAgent, contentDisposition, mimeType, contentLength));

    }

    private void downloadFile(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {

        if (url.startsWith("blob")) {
            // Blob urls are handed to the JavaScript bridge through a script loaded into the page
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String blobUrl = PdfDownloader.Companion.buildBlobFetchScript(url);
                if (!UiUtils.isEmptyText(blobUrl)) {
                    webView.loadUrl(blobUrl);
                }
            } else {
                UiUtils.showToast(getString(R.string.err_loading_view));
            }
        } else {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setMimeType(mimeType);
            String cookies = CookieManager.getInstance().getCookie(url);
            request.addRequestHeader("cookie", cookies);
            request.addRequestHeader("User-Agent", userAgent);
            request.setDescription("Downloading File...");
            request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimeType));
            DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            dm.enqueue(request);
            UiUtils.showToast(getString(R.string.file_downloading_message));
        }
    }


    /**
     * Load the given url into web view along with Okta cookie
     *
     * @param url the url to load in web browser
     */
    private void loadUrlWithSession(String url) {
        if (ApiResponseHandler.isNetworkAvailable()) {

            try {
                URL urlObj = new URL(url);
                String host = urlObj.getHost();
                this.host = host;

                List<String> list = new ArrayList<>();
                list.add(host);
            } catch (MalformedURLException e) {
                UiUtils.showToast(getString(R.string.err_loading_view));
                finish();
                return;
            }

            CookieManager cookieManager = CookieManager.getInstance();

            String cookieString = "sid=" + AppPref.getUserDetails().getOktaSessionId() + ";";

            cookieManager.setCookie(this.host, cookieString);
            this.webView.loadUrl(url);
        } else {
            showMessage(getString(R.string.msg_offline_welcome), null);
        }
    }

    /**
     * Utility function to start this activity.
     *
     * @param baseActivity baseActivity which launched this activity
     * @param title        the title shown in the toolbar
     * @param categoryId   the category which selects the redirect endpoint
     */
    public static void start(final BaseActivity baseActivity, String title, long categoryId) {
        Intent intent = new Intent(baseActivity, PrismRedirectWebviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("categoryID", categoryId);
        baseActivity.startActivity(intent);
    }

    @Override
    public void onError(final String errorMessage) {
        if (AppUtils.isActivityGone(this)) return;
        showMessage(UiUtils.isEmptyText(errorMessage) ? getString(R.string.err_loading_view) : errorMessage, null);
        finish();
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack() && !webView.getOriginalUrl().equals(webView.getUrl())) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.add_reminder){
            finish();
        }
    }

    /**
     * Called when the activity is created for the first time.
     * Inflates the layout, styles the status bar and reads the title and category from the intent.
     *
     * @param savedInstanceState the Bundle state of activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        primaryColor = R.attr.common_toolbar_background_color;
        accentColor = R.attr.common_white_color;
        setContentView(R.layout.activity_open_enrollment);

        int color = ContextCompat.getColor(this, R.color.c_132_157_177);
        UiUtils.setWindowStatusBarColor(getWindow(), color);
        UiUtils.setLightStatusBarFlag(getWindow().getDecorView());

        title = getIntent().getStringExtra("title");
        categoryId = getIntent().getLongExtra("categoryID", 0);

    }

    @Override
    public void onRedirectUrl(PrismRedirectUrlResponse prismRedirectUrlResponse) {
        if (AppUtils.isActivityGone(this)) return;
        if (prismRedirectUrlResponse != null) {
            String url = prismRedirectUrlResponse.getUrl();
            if (!UiUtils.isEmptyText(url) && !AppUtils.isActivityGone(this)) {
                loadUrlWithSession(url);
            } else {
                showMessage(getString(R.string.err_loading_view), null);
                finish();
            }
        } else {
            showMessage(getString(R.string.err_loading_view), null);
            finish();
        }
    }

    @Override
    public void showMessage(String message, LogFailureRequest params) {
        UiUtils.showToast(message);
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            showLoading(0);
        } else {
            hideLoading();
        }
    }

    /**
     * Interface defined for loader
     *
     * @return loader callback provided.
     */
    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    /**
     * Called after finishing the setup of the toolbar.
     * <p/>
     * Binds the views, configures the web view and requests the redirect url
     * for the selected category.
     */
    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();

        PrismRedirectPresenter presenter = new PrismRedirectPresenter(this);

        initLoadingViews();

        webView = findViewById(R.id.web_view);

        findViewById(R.id.add_reminder).setOnClickListener(this);

        findViewById(R.id.add_reminder_badge).setVisibility(View.GONE);

        findViewById(R.id.logo_image).setVisibility(View.GONE);

        TextView mInsuranceTitle = findViewById(R.id.insurance_title);

        mInsuranceTitle.setVisibility(View.VISIBLE);
        mInsuranceTitle.setText(title);


        //Analytics tracking:
        AnalyticsTracker.logWebviewAccessed(webView.getSettings().getUserAgentString(), TAG);

        setupWebView();

        String endPoint = "";
        if (categoryId == 2012){
            endPoint = "/ess/personal-info";
        } else if (categoryId == 2013){
            endPoint = "/ess/life-events";
        }

        PrismRedirectUrlRequest request = new PrismRedirectUrlRequest(endPoint);
        presenter.requestRedirect(request);

    }
}
