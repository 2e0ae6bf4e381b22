/*
 * Shows a URL from the launching Intent in a JavaScript-enabled WebView after storing a session
 * cookie for that URL's host. onCreate reads the "url" and "webviewTitle" extras.
 * onAfterToolbarSetup configures the view, clients and script bridge, sets the cookie and loads
 * the page, routing .pdf/.doc/.docx addresses to an embedded document viewer. When the page
 * reports a sign-in failure through the bridge, a sign-in fragment is added; its onResult callback
 * pops it and reloads the stored url.
 */
package com.fenrimex.android.ui.common.activities;

import app.signup.SsoWebFragment;

import app.analytics.AnalyticsTracker;

import app.sync.ResultCallback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.utils.ViewUtilsKt;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.DialogHelper;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.ExternalLinkHelper;

import androidx.webkit.WebViewAssetLoader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.adapter.base.ConfirmCallback;
import app.adapter.base.CategoryLoader;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;
public class SSOWebViewActivity extends BaseActivity implements ConfirmCallback, View.OnClickListener, ResultCallback {
    public static final String TAG = "SSOWebViewActivity";
    private String url;
    private String title;
    private WebView webView;

    /**
     * Under dashboardAndSettings, ViewUtilsKt.setTextOrHide fills the subtitle view from the title
     * field.
     */
    private void setupTitle() {
        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            TextView subTitle = findViewById(R.id.titleSubTextView);
            ViewUtilsKt.setTextOrHide(title, subTitle);
        }
    }

    /**
     * Exposed to page scripts as JSBridge; pxwebssofailed adds a SsoWebFragment for the stored url
     * with this activity as listener, so its outcome returns through onResult.
     */
    class SsoWebBridge {
        SSOWebViewActivity activity;

        SsoWebBridge(SSOWebViewActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void pxwebssofailed(String message) {
            String tag = SsoWebFragment.Companion.getTag();
            SsoWebFragment ssoWebFragment = SsoWebFragment.newInstanceForMigration(activity.url, AppUtils.getUserType(), true);
            ssoWebFragment.setSettingsListener(activity);
            FragmentNavigator.addFragmentOptionalBackStack(activity, ssoWebFragment,
                    tag, true);
        }
    }

    /**
     * Ignores an empty url; otherwise starts this screen for result with request code 5 and the
     * url and title extras.
     */
    public static void openWebView(Activity activity, String url, String webTitle) {
        if (!UiUtils.isEmptyText(url)) {
            Intent sso = new Intent(activity, SSOWebViewActivity.class);
            sso.putExtra("url", url);
            sso.putExtra("webviewTitle", webTitle);
            activity.startActivityForResult(sso, 5);
        }
    }

    /**
     * Same as openWebView, but started through the fragment, so the fragment's onActivityResult
     * receives the result.
     */
    public static void openWebViewFromFragment(Fragment fragment, String url, String webTitle) {
        if (!UiUtils.isEmptyText(url)) {
            Intent sso = new Intent(fragment.getActivity(), SSOWebViewActivity.class);
            sso.putExtra("url", url);
            sso.putExtra("webviewTitle", webTitle);
            fragment.startActivityForResult(sso, 5);
        }
    }

    private void showBackConfirmation() {
        DialogHelper.showConfirmDialog(this, getString(2131821191), true, this);
    }

    @Override
    public void onResult(Object result) {
        if (url != null) {
            showLoading(0);
            getSupportFragmentManager().popBackStack();
            this.webView.loadUrl(this.url);
        }
    }

    @Override
    public void onConfirm() {
        finish();
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        if (this.webView.canGoBack()) {
            if (!this.url.equalsIgnoreCase(this.webView.getUrl())) {
                this.webView.goBack();
            } else showBackConfirmation();
        } else showBackConfirmation();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.titleCrossButton) {
            finish();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492995);
        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            primaryColor = R.anim.fragment_enter;
            accentColor = R.anim.fragment_exit;
            UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, 2131100482));
            UiUtils.setLightStatusBarFlag(getWindow().getDecorView());
        }
        if (getIntent() != null) {
            title = getIntent().getStringExtra("webviewTitle");
            url = getIntent().getStringExtra("url");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        setupTitle();
        webView = findViewById(R.id.myWebView);
        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            initLoadingViews();
            findViewById(R.id.titleCrossButton).setOnClickListener(this);
            findViewById(R.id.titleHomeIconImageView).setVisibility(View.GONE);
            findViewById(R.id.titleTextView).setVisibility(View.GONE);
        }
        AnalyticsTracker.logWebviewAccessed(webView.getSettings().getUserAgentString(), TAG);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Webview by below size will be scaled properly
        webView.setInitialScale(1);

        webView.addJavascriptInterface(new SsoWebBridge(SSOWebViewActivity.this), "JSBridge");

        // Maps /assets/ and /res/ request paths to the app's bundled assets and resources.
        final WebViewAssetLoader assetLoader = new WebViewAssetLoader.Builder()
                .addPathHandler("/assets/", new WebViewAssetLoader.AssetsPathHandler(this))
                .addPathHandler("/res/", new WebViewAssetLoader.ResourcesPathHandler(this))
                .build();

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading(0);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The asset loader is offered a request only when
                // ExternalLinkHelper.openLinkIfSafe returns true for its URL; null lets WebView
                // load it itself.
                String url = request.getUrl().toString();
                if (ExternalLinkHelper.openLinkIfSafe(request.getUrl().toString(), request.getUrl().getScheme(),
                        SSOWebViewActivity.this)) {
                    return assetLoader.shouldInterceptRequest(Uri.parse(url));
                }
                return null;
            }
        });

        String host;
        // A url that java.net.URL cannot parse shows the error text and closes the screen,
        // returning before any cookie is set or page is loaded.
        try {
            URL urlDomain = new URL(url);
            host = urlDomain.getHost();
            List<String> cookieHost = new ArrayList<>();
            cookieHost.add(host);
        } catch (MalformedURLException e) {
            UiUtils.showToast(getString(2131821190));
            finish();
            return;
        }

        // The session id is stored as the sid cookie for the parsed host before the page loads.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(host, "sid=" + AppPref.getUserDetails().getOktaSessionId() + ";");
        if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
            url = "https://" + url;
        }
        // Without network only a toast is shown and nothing loads. Document extensions go through
        // the embedded viewer with the address URL-encoded; other URLs load directly.
        if (ApiResponseHandler.isNetworkAvailable()) {
            if (url != null && (url.endsWith(".pdf") || url.endsWith(".doc") || url.endsWith(".docx"))) {
                webView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(url));
            } else {
                webView.loadUrl(url);
            }
        } else {
            UiUtils.showToast(getString(2131821177));
        }
    }
}
