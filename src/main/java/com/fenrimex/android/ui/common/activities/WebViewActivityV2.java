/*
 * Shows a web page or document, taken from Intent extras, in a WebView with its own toolbar title,
 * back button and reload button. startFromActivity, startFromFragment and startForResult all put
 * the same url, title and docType extras into the Intent. onCreate reads those extras into fields
 * and wires the toolbar. onAfterToolbarSetup then configures the WebView, logs its user agent and
 * the document event, and calls loadPage, which normalizes the url and picks between a direct load
 * and the document viewer. Back presses step through WebView history and finish the screen once
 * the history runs out, except for four titles that use default back handling.
 */
package com.fenrimex.android.ui.common.activities;

import app.analytics.AnalyticsTracker;
import app.analytics.RequestBundleBuilder;
import app.analytics.ScreenNameMapper;
import app.adapter.base.CategoryLoader;
import app.ui.base.BaseActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fenrimex.android.R;
import com.fenrimex.android.utils.ExternalLinkHelper;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.ViewUtilsKt;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import app.adapter.base.ConfirmCallback;

public class WebViewActivityV2 extends BaseActivity implements ConfirmCallback, View.OnClickListener {

    public static final String TAG = "WebViewActivityV2";
    /**
     * Set in onAfterToolbarSetup, and onClick checks it for null before reloading.
     */
    private WebView webView;
    private String url;
    /**
     * Holds the webviewTitle extra, shown in the toolbar and compared with four string resources
     * in onBackPressed.
     */
    private String title;
    /**
     * Filled in onCreate, though trackDocumentOpened reads the extra again itself.
     */
    private String docType;

    private void loadPage() {
        if (url != null && !url.startsWith("http://") && !url.startsWith("https://"))
            url = "https://" + url;

        // With no network only a toast is shown and the WebView stays blank until the reload
        // button is tapped.
        if (ApiResponseHandler.isNetworkAvailable()) {
            // Documents are shown through the Google Drive viewer
            if (url != null && (url.endsWith(".pdf") || url.endsWith(".doc") || url.endsWith(".docx"))) {
                webView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + url);
            } else
                webView.loadUrl(url);
        } else {
            UiUtils.showToast(getString(R.string.common_error_no_network));
        }
    }

    private void trackDocumentOpened() {
        // The event is sent only for a non-empty docType, passed as the bundle's contact id.
        String docType = getIntent().getStringExtra("docType");
        if (!TextUtils.isEmpty(docType))
            AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.DOCUMENT_OPENED.eventName, new RequestBundleBuilder().setContactId(docType).toBundle());
    }

    public static void startFromActivity(
            Activity activity,
            String url,
            String title,
            final String docType) {
        // A null or empty url launches nothing. Otherwise the result returns to the activity under
        // request code 5.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(activity, WebViewActivityV2.class);
            intent.putExtra("docType", docType);
            intent.putExtra("url", url);
            intent.putExtra("webviewTitle", title);
            activity.startActivityForResult(intent, 5);
        }
    }

    public static void startFromFragment(
            Fragment fragment,
            String url,
            String title,
            final String docType) {
        if (!TextUtils.isEmpty(url)) {
            // The fragment starts the activity, so the fragment receives the result under request
            // code 5.
            Intent intent = new Intent(fragment.getActivity(), WebViewActivityV2.class);
            intent.putExtra("docType", docType);
            intent.putExtra("url", url);
            intent.putExtra("webviewTitle", title);
            fragment.startActivityForResult(intent, 5);
        }
    }

    /**
     * Starts this screen through the given launcher so the caller receives its result.
     */
    public static void startForResult(
            Fragment fragment,
            String url,
            String title,
            final String docType,
            ActivityResultLauncher<Intent> activityResultLauncher) {

        // With a null or empty url the launcher is never invoked, so its result callback does not
        // fire.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(fragment.getActivity(), WebViewActivityV2.class);
            intent.putExtra("docType", docType);
            intent.putExtra("url", url);
            intent.putExtra("webviewTitle", title);
            activityResultLauncher.launch(intent);
        }
    }


    @Override
    public void onConfirm() {
        // Accepting a dialog that uses this activity as its ConfirmCallback closes the screen.
        finish();
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        // For these four titles the default back handling runs whatever the WebView history holds.
        if (TextUtils.equals(title, getString(R.string.m_employee_login)) || TextUtils.equals(title, getString(R.string.m_new_customer_signup)) || TextUtils.equals(title, getString(R.string.user_profile)) || TextUtils.equals(title, getString(R.string.account_info))) {
            super.onBackPressed();
        } else if (webView.canGoBack()) {
            // Each press undoes one page of history. Once none is left the screen finishes
            // directly, with no confirmation.
            webView.goBack();
        } else {
            finish();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_v2);

        // Extras are read before any views are wired, so the title is available to the toolbar
        // below.
        if (getIntent() != null) {
            docType = getIntent().getStringExtra("docType");
            title = getIntent().getStringExtra("webviewTitle");
            url = getIntent().getStringExtra("url");
        }

        FrameLayout buttonContainer = findViewById(R.id.reloadProgressView);
        // The reload progress container starts out hidden.
        buttonContainer.setVisibility(View.GONE);

        TextView tvTitle = findViewById(R.id.tv_toolbar_title);
        ViewUtilsKt.setTextOrHide(title, tvTitle);
        UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.purple_dark));
        UiUtils.setLightStatusBarFlag(getWindow().getDecorView());

        ImageView btnReload = findViewById(R.id.reload_button);
        btnReload.setVisibility(View.VISIBLE);
        btnReload.setImageResource(R.drawable.ic_reload);
        // Both toolbar buttons share this activity as their listener, and onClick tells them apart
        // by view id.
        btnReload.setOnClickListener(this);

        ImageView btnBack = findViewById(R.id.btn_toolbar_back);
        btnBack.setOnClickListener(this);

        initLoadingViews();
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        // The WebView is found in activity_webview_v2, which onCreate set as the content view.
        webView = findViewById(R.id.webviewv2);
        String userAgentString = webView.getSettings().getUserAgentString();
        AnalyticsTracker.logWebviewAccessed(userAgentString, TAG);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // LOAD_DEFAULT lets the WebView use its cache as the response headers allow.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setInitialScale(1);

        // A url that fails to parse is only logged, and loadPage still runs below.
        try {
            URI uri = new URI(url);
            String domain = uri.getHost();
            final List<String> blockedDomains = new ArrayList<>();
            blockedDomains.add(domain);
        } catch (URISyntaxException e) {
            Log.w(TAG, "Could not parse url", e);
        }

        trackDocumentOpened();
        // These callbacks only call super, so no spinner is shown or hidden per page.
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true stops the WebView from loading the request itself, while false
                // lets it navigate in place.
                return ExternalLinkHelper.openLinkUnlessBlocked(request.getUrl().toString(), request.getUrl().getScheme(), WebViewActivityV2.this);
            }
        });

        // Loading comes last so that the settings and the client above apply to the first page.
        loadPage();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // BaseActivity's click handling runs before the view-id dispatch below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_toolbar_back:
                finish();
                break;
            case R.id.reload_button:
                if (webView != null) {
                    // Passing true also removes disk cache files, so the reload fetches resources
                    // again instead of reusing the cached ones.
                    webView.clearCache(true);
                    webView.reload();
                }
                break;
        }
    }
}
