/*
 * Shows a web page or document, passed in through Intent extras, inside a WebView with a toolbar
 * title and a loading spinner. Callers use startFromActivity or startFromFragment, which put url,
 * title and docType extras into the Intent and start the screen for a result. onCreate only
 * inflates the layout. onAfterToolbarSetup then reads the extras, configures the WebView, records
 * an analytics event and loads the page. Link taps go through ExternalLinkHelper. A back press
 * either uses default handling for four fixed titles, steps back in history, or asks for
 * confirmation before leaving, and onConfirm closes the screen.
 */
package com.fenrimex.android.ui.common.activities;

import app.analytics.AnalyticsTracker;
import app.analytics.RequestBundleBuilder;
import app.analytics.ScreenNameMapper;
import app.adapter.base.ConfirmCallback;
import app.adapter.base.CategoryLoader;
import app.ui.base.BaseActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.utils.DialogHelper;
import com.fenrimex.android.utils.ExternalLinkHelper;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

public class WebViewActivity extends BaseActivity implements ConfirmCallback {

    /**
     * Assigned in onAfterToolbarSetup and read by onBackPressed, so back handling depends on that
     * setup having run.
     */
    private WebView webView;
    private String url;
    private String title;

    private void trackDocumentOpened() {
        // The event is sent only when docType is non-empty, and the docType value travels as the
        // bundle's contact id.
        String docType = getIntent().getStringExtra("docType");
        if (!TextUtils.isEmpty(docType))
            AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.DOCUMENT_OPENED.eventName, new RequestBundleBuilder().setContactId(docType).toBundle());
    }

    private void confirmExit() {
        // This activity is passed as the dialog's ConfirmCallback, so accepting the dialog reaches
        // onConfirm and finishes the screen.
        DialogHelper.showConfirmDialog(
                this,
                getString(R.string.message_exiting_apply_online),
                true,
                this);
    }

    public static void startFromActivity(
            Activity activity,
            String url,
            String title,
            final String docType) {
        // A null or empty url starts nothing, so the caller gets no result. Otherwise the result
        // comes back to the activity under request code 5.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(activity, WebViewActivity.class);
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
            // The host activity is the Intent's context, but the result goes to the fragment
            // because the fragment starts the activity.
            Intent intent = new Intent(fragment.getActivity(), com.fenrimex.android.ui.common.activities.WebViewActivity.class);
            intent.putExtra("docType", docType);
            intent.putExtra("url", url);
            intent.putExtra("webviewTitle", title);
            fragment.startActivityForResult(intent, 5);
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
        // For these four titles the default back handling runs with no dialog, whatever the
        // WebView history holds.
        if (TextUtils.equals(title, getString(R.string.m_employee_login)) || TextUtils.equals(title, getString(R.string.m_new_customer_signup)) || TextUtils.equals(title, getString(R.string.user_profile)) || TextUtils.equals(title, getString(R.string.account_info))) {
            super.onBackPressed();
        } else if (webView.canGoBack()) {
            // History is stepped back only while the WebView still reports the start url itself,
            // ignoring case. From any other page, or with no history, the user must confirm
            // leaving.
            if (url.equalsIgnoreCase(webView.getUrl()))
                webView.goBack();
            else
                confirmExit();
        } else {
            confirmExit();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here, and onAfterToolbarSetup finds all its views in it.
        setContentView(R.layout.activity_webview);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        TextView titleTextView = findViewById(R.id.toolbar_title);
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("webviewTitle");
        }
        titleTextView.setText(title);

        loadingImage = (ImageView) findViewById(R.id.loading_spinner);
        Glide.with(loadingImage).load(R.mipmap.loading_spinner).into(loadingImage);
        webView = findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled so that pages relying on scripts and web storage
        // work.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Compatibility mode lets an HTTPS page load some HTTP subresources instead of blocking
        // all of them.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setInitialScale(1);

        trackDocumentOpened();

        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The spinner appears as each page starts loading and is hidden when that page
                // finishes.
                hideLoading();
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading(1000L);
            }

            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true stops the WebView from loading the request itself, while false
                // lets it navigate in place.
                return ExternalLinkHelper.openLinkUnlessBlocked(request.getUrl().toString(), request.getUrl().getScheme(), WebViewActivity.this);
            }
        });
        url = getIntent().getStringExtra("url");

        if (url != null && !url.startsWith("http://") && !url.startsWith("https://"))
            url = "https://" + url;

        if (ApiResponseHandler.isNetworkAvailable()) {
            // Documents are shown through the Google Drive viewer
            if (url != null && (url.endsWith(".pdf") || url.endsWith(".doc") || url.endsWith(".docx"))) {
                webView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + url);
            } else
                webView.loadUrl(url);
        } else {
            // Without a network nothing is loaded and only a toast appears, so the screen stays
            // open and empty.
            UiUtils.showToast(getString(R.string.common_error_no_network));
        }
    }
}
