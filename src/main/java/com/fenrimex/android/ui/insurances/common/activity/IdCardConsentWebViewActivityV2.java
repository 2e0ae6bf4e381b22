/*
 * Shows a consent document in a WebView and records the user's acceptance. Callers pass the url,
 * title, docType, requestCode and wrapped ConsentDetails as extras through the static launch
 * methods; onAfterToolbarSetup reads them, sets up the toolbar and WebView, and loads the page.
 * With request code 601 the accept button sends the consent through IdCardPresenter.updateConsent,
 * and onConsentUpdated or onConsentUpdateFailed then finish the screen with RESULT_OK and the
 * updated details, or with RESULT_CANCELED after a message. Back and cancel finish with
 * RESULT_CANCELED, and files downloaded from the page go to the system DownloadManager.
 */
package com.fenrimex.android.ui.insurances.common.activity;

import app.analytics.ScreenNameMapper.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.analytics.RequestBundleBuilder;
import app.analytics.UserAttributeValue;
import app.ui.base.BaseActivity;
import errors.ErrorHandler;
import app.adapter.base.ConfirmCallback;
import app.adapter.base.CategoryLoader;
import org.parceler.Parcels;
import app.idcard.presenter.IdCardPresenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.IdCardContactIdVo;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.idcards.ConsentDetails;
import com.fenrimex.android.ui.idcards.activities.IdCardConsentWebViewActivity;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.ExternalLinkHelper;
import com.fenrimex.android.utils.UiUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * ConfirmCallback just finishes the screen; of the ErrorHandler callbacks, only the consent ones
 * and showMessage do anything, while the contact and card list callbacks are left empty.
 */
public class IdCardConsentWebViewActivityV2 extends BaseActivity implements ConfirmCallback, ErrorHandler {
    public static final String TAG = IdCardConsentWebViewActivityV2.class.getSimpleName();
    private WebView webView;
    private Button acceptButton;
    private String webViewTitle;
    private String acceptButtonText;
    /**
     * Read from the extras and -1 when absent; only 601 attaches the accept handler.
     */
    private int requestCode;
    /**
     * Null when no details were passed; accepting then reports failure, and result intents carry
     * no details.
     */
    private ConsentDetails consentDetails;
    /**
     * Gets an https prefix when it has no scheme, and onBackPressed compares it with the WebView's
     * current url.
     */
    private String consentUrl;

    /**
     * The presenter gets this activity as its handler, so the outcome comes back through
     * onConsentUpdated or onConsentUpdateFailed.
     */
    private void saveConsent() {
        if (consentDetails != null) {
            IdCardPresenter idCardPresenter = new IdCardPresenter(this);
            idCardPresenter.updateConsent(consentDetails, true);
        } else {
            onConsentUpdateFailed();
        }
    }

    /**
     * Holds consent_details only when details exist, otherwise the intent carries no extras.
     */
    private Intent buildResultIntent() {
        Intent data = new Intent();
        if (consentDetails != null) {
            data.putExtra("consent_details", Parcels.wrap(consentDetails));
        }

        return data;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only the layout is set here; views are looked up later in onAfterToolbarSetup, once the
        // toolbar is ready.
        setContentView(2131492995);
    }

    @Override
    public void showContacts(List<IdCardContactIdVo> dependents) {

    }

    @Override
    public void showIdCards(List<IdCardVo> cards) {

    }

    @Override
    public void onConsentUpdateFailed() {
        // A callback that arrives after the activity became invalid is ignored; otherwise the user
        // sees the failure and the screen closes as cancelled.
        if (AppUtils.isActivityInvalid(this)) return;
        showMessage(getString(R.string.failed_to_store_consent), null);
        setResult(Activity.RESULT_CANCELED, null);
        finish();
    }

    @Override
    public void onConsentUpdated() {
        if (AppUtils.isActivityInvalid(this)) return;
        if (consentDetails != null) {
            // The local copy is marked GIVEN and saved before it is returned, so the caller
            // receives the updated status.
            consentDetails.setConsentStatus("GIVEN");
            AppUtils.saveConsentDetails(consentDetails);
        }

        setResult(Activity.RESULT_OK, buildResultIntent());
        finish();
    }

    @Override
    public void showProgress(boolean visible) {

    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    public void onConfirm() {
        finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();

        TextView toolbarTitleTv = findViewById(R.id.toolbar_title);
        ImageView logoIv = findViewById(R.id.toolbar_title_logo);
        logoIv.setVisibility(View.GONE);
        ImageView cancelButton = findViewById(R.id.cancelButton);
        cancelButton.setImageResource(R.drawable.ic_cancel_white);
        initLoadingViews();

        Intent argumentsIntent = getIntent();

        // Without an intent the title, code and details keep their defaults, so the toolbar title
        // is hidden and the accept button is not wired.
        if (argumentsIntent != null) {
            webViewTitle = argumentsIntent.getStringExtra("webviewTitle");
            requestCode = argumentsIntent.getIntExtra("requestCode", -1);
            consentDetails = (ConsentDetails) Parcels.unwrap(argumentsIntent.getParcelableExtra("consent_details"));
            if (consentDetails != null) {
                // A missing or empty button text from the details falls back to the default accept
                // string below.
                acceptButtonText = consentDetails.getConsentAcceptButtonText();
            }
        }

        if (!UiUtils.isEmptyText(webViewTitle)) {
            toolbarTitleTv.setText(webViewTitle);
            toolbarTitleTv.setVisibility(View.VISIBLE);
        } else {
            toolbarTitleTv.setVisibility(View.GONE);
        }


        UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.colorPrimary));
        UiUtils.setLightStatusBarFlag(getWindow().getDecorView());

        cancelButton.setOnClickListener(this::onCancelClicked);


        webView = findViewById(R.id.webview);
        acceptButton = findViewById(R.id.acceptButton);
        AnalyticsTracker.logWebviewAccessed(webView.getSettings().getUserAgentString(), TAG);
        // For any other request code the accept button keeps its layout state and gets no click
        // handler.
        if (requestCode == 601) {
            // It starts disabled and is handed to showLoading and hideLoading as pages start and
            // finish.
            acceptButton.setEnabled(false);

            if (!UiUtils.isEmptyText(acceptButtonText)) {
                acceptButton.setText(acceptButtonText);
            } else {
                acceptButton.setText(R.string.md_id_card_accept);
            }

            acceptButton.setOnClickListener(this::onAcceptClicked);
        }

        WebSettings webSettings = webView.getSettings();

        //enables javascript and other features
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        //enable zoom
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // An initial scale of 1, together with overview mode and a wide viewport, opens the page
        // zoomed out to its full width.
        webView.setInitialScale(1);

        logDocumentOpened();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading(acceptButton);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading(1000, acceptButton);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                request.getRequestHeaders();
                // Every navigation is handed to ExternalLinkHelper; per the WebViewClient
                // contract, returning true stops the WebView from loading the url itself.
                return ExternalLinkHelper.openLinkUnlessBlocked(
                        request.getUrl().toString(),
                        request.getUrl().getScheme(),
                        IdCardConsentWebViewActivityV2.this);
            }
        });


        consentUrl = getIntent().getStringExtra("url");

        if (consentUrl != null && !(consentUrl.startsWith("http://") || consentUrl.startsWith("https://"))) {
            consentUrl = "https://" + consentUrl;
        }

        // Without a network nothing is loaded and only a toast appears, though the download
        // listener below is still attached.
        if (ApiResponseHandler.isNetworkAvailable()) {
            // A WebView does not render these document types itself, so they are opened through
            // Google Drive's embedded viewer with the url appended.
            if (consentUrl != null && (consentUrl.endsWith(".pdf") ||
                    consentUrl.endsWith(".doc")
                    || consentUrl.endsWith(".docx"))) {
                webView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + consentUrl);
            } else {
                webView.loadUrl(consentUrl);
                try {
                    // A url that cannot be parsed is only logged; its page load has already
                    // started above.
                    URI uri = new URI(consentUrl);
                    String apiHost = uri.getHost();
                    List<String> apiHosts = new ArrayList<>();
                    apiHosts.add(apiHost);
                } catch (URISyntaxException e) {
                    LogUtils.logError(TAG, "Could not parse url", e);
                }
            }
        } else {
            UiUtils.showToast(getString(R.string.msg_no_network_connection));
        }

        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) ->
                startDownload(url, userAgent, contentDisposition, mimeType, contentLength));
    }

    private void onCancelClicked(View view) {
        onBackPressed();
    }

    private void onAcceptClicked(View view) {
        AnalyticsTracker.logMedicalTileIdConsent(UserAttributeValue.ACCEPTED.value);
        saveConsent();
    }

    /**
     * Copies the WebView's cookies for that url and its user agent into the request so the server
     * sees the same session. The file is saved under the public Downloads folder with a name
     * guessed from the url, Content-Disposition and MIME type, and a notification appears when it
     * completes.
     */
    private void startDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimetype);
        String cookies = CookieManager.getInstance().getCookie(url);
        request.addRequestHeader("cookie", cookies);
        request.addRequestHeader("User-Agent", userAgent);
        request.setDescription("Downloading File...");
        request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        dm.enqueue(request);
        Toast.makeText(getApplicationContext(), getString(R.string.msg_downloading_file), Toast.LENGTH_LONG).show();
    }

    private void logDocumentOpened() {
        // Nothing is logged when docType is missing or empty; otherwise its value goes into the
        // bundle through setContactId.
        String docTypeStr = getIntent().getStringExtra("docType");
        if (!TextUtils.isEmpty(docTypeStr)) {
            Bundle bundle = new RequestBundleBuilder().setContactId(docTypeStr).toBundle();
            AnalyticsTracker.trackBundle(AnalyticsEvent.DOCUMENT_OPENED.eventName, bundle);
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back in the web history only while the current page equals the starting
        // consentUrl, ignoring case. From any other page, or with no history, the screen logs a
        // cancel and finishes with RESULT_CANCELED and any consent details.
        if (webView.canGoBack()) {
            if (consentUrl.equalsIgnoreCase(webView.getUrl())) {
                webView.goBack();
            } else {
                setResult(Activity.RESULT_CANCELED, buildResultIntent());
                AnalyticsTracker.logMedicalTileIdConsent(UserAttributeValue.CANCELLED.value);
                finish();
            }
        } else {
            setResult(Activity.RESULT_CANCELED, buildResultIntent());
            AnalyticsTracker.logMedicalTileIdConsent(UserAttributeValue.CANCELLED.value);
            finish();
        }
    }

    @Override
    public void showMessage(String m, LogFailureRequest logFailureRequest) {
        // Empty messages are dropped, so callers can pass null without a blank toast appearing.
        if (!UiUtils.isEmptyText(m)) {
            UiUtils.showToast(m);
        }
    }

    public static void launchConsentWebView(Activity activity,
                                            String url,
                                            String title,
                                            String docType,
                                            int requestCode,
                                            ConsentDetails consentDetails
    ) {
        // An empty url launches nothing, so the caller receives no result at all.
        if (UiUtils.isEmptyText(url)) return;

        // Starts IdCardConsentWebViewActivity, not this class, with startActivityForResult and the
        // same requestCode used as both result code and extra.
        Intent intent = new Intent(activity, IdCardConsentWebViewActivity.class);
        intent.putExtra("docType", docType);
        intent.putExtra("url", url);
        intent.putExtra("webviewTitle", title);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("consent_details", Parcels.wrap(consentDetails));
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }


    /**
     * Same extras as launchConsentWebView, but it opens this class through the given launcher, so
     * the requestCode extra only decides whether the accept button is wired.
     */
    public static void launchConsentWebViewV2(Activity activity,
                                              String url,
                                              String title,
                                              String docType,
                                              int requestCode,
                                              ConsentDetails consentDetails,
                                              ActivityResultLauncher<Intent> launcher) {
        if (UiUtils.isEmptyText(url)) return;
        Intent intent = new Intent(activity, IdCardConsentWebViewActivityV2.class);
        intent.putExtra("docType", docType);
        intent.putExtra("url", url);
        intent.putExtra("webviewTitle", title);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("consent_details", Parcels.wrap(consentDetails));
        launcher.launch(intent);
    }
}
