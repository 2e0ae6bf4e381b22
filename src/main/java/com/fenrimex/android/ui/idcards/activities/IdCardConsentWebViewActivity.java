/*
 * Shows a document in a WebView and, when started with request code 601, lets the user accept a
 * consent shown in it. start packs the URL, title, contact id, request code and wrapped
 * ConsentDetails into the intent. onAfterToolbarSetup reads them back, sets up the accept bar and
 * the WebView, and loads the page. Accepting sends the consent through IdCardPresenter, which
 * reports back through onConsentUpdated or onConsentUpdateFailed, and each of these closes the
 * screen with a result. Back handling depends on the title and the request code, and may ask for
 * confirmation through a dialog whose onConfirm closes the screen.
 */
package com.fenrimex.android.ui.idcards.activities;

import app.analytics.AnalyticsTracker;
import app.analytics.RequestBundleBuilder;
import app.analytics.ScreenNameMapper;
import app.analytics.UserAttributeValue;
import app.adapter.base.ConfirmCallback;
import app.adapter.base.CategoryLoader;
import app.idcard.presenter.IdCardPresenter;
import app.ui.base.BaseActivity;

import errors.ErrorHandler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.IdCardContactIdVo;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.idcards.ConsentDetails;
import com.fenrimex.android.ui.common.views.CustomButton;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogHelper;
import com.fenrimex.android.utils.ExternalLinkHelper;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

import org.parceler.Parcels;

import java.util.List;

public class IdCardConsentWebViewActivity extends BaseActivity implements ConfirmCallback, ErrorHandler {
    private WebView webView;
    private FrameLayout acceptContainer;
    private CustomButton acceptButton;
    private String url;
    private String webviewTitle;
    /**
     * Is -1 when the extra is missing; the value 601 turns on consent mode.
     */
    private int requestCode;
    private String acceptButtonText;
    private ConsentDetails consentDetails;

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    /**
     * A title matching one of four section strings uses the plain back behaviour. Consent mode
     * cancels with the consent details attached and logs the cancellation. Otherwise the WebView
     * goes back only when it has history and its current URL equals url (ignoring case); every
     * other case asks for confirmation.
     */
    @Override
    public void onBackPressed() {
        if (TextUtils.equals(webviewTitle, getString(R.string.physicals_and_exams))
                || TextUtils.equals(webviewTitle, getString(R.string.travel))
                || TextUtils.equals(webviewTitle, getString(R.string.emergency_contacts))
                || TextUtils.equals(webviewTitle, getString(R.string.highlights))) {
            super.onBackPressed();
        } else if (requestCode == 601) {
            setResult(Activity.RESULT_CANCELED, buildResultIntent());
            AnalyticsTracker.logMedicalTileIdConsent(UserAttributeValue.CANCELLED.value);
            finish();
        } else {
            if (webView.canGoBack()) {
                if (url.equalsIgnoreCase(webView.getUrl())) {
                    webView.goBack();
                } else {
                    showExitDialog();
                }
            } else {
                showExitDialog();
            }
        }
    }

    /**
     * Without consent details the failure path runs at once, which shows a toast and closes the
     * screen with RESULT_CANCELED.
     */
    private void submitConsent() {
        if (consentDetails != null) {
            // This activity is passed in to receive the outcome through onConsentUpdated or
            // onConsentUpdateFailed.
            IdCardPresenter presenter = new IdCardPresenter(this);
            presenter.updateConsent(consentDetails, true);
        } else {
            onConsentUpdateFailed();
        }
    }

    /**
     * View lookups and page loading happen in onAfterToolbarSetup, not here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card_web);

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        Intent intent = getIntent();
        if (intent != null) {
            webviewTitle = intent.getStringExtra("webviewTitle");
            // Must be read before the accept-bar setup below, which checks it.
            requestCode = intent.getIntExtra("requestCode", -1);
            consentDetails = (ConsentDetails) Parcels.unwrap(intent.getParcelableExtra("consent_details"));
            if (consentDetails != null) {
                acceptButtonText = consentDetails.getConsentAcceptButtonText();
            }
        }
        toolbarTitle.setText(webviewTitle);
        loadingImage = findViewById(R.id.loading_image_view);
        Glide.with(loadingImage).load(2131755012).into(loadingImage);
        webView = findViewById(R.id.web_view);
        acceptContainer = findViewById(R.id.accept_container);
        acceptButton = findViewById(R.id.accept_button);
        // The accept bar appears only in consent mode. Its button starts disabled and shows the
        // consent's own label when there is one, otherwise the default accept text.
        if (requestCode == 601) {
            acceptButton.setEnabled(false);
            acceptContainer.setVisibility(View.VISIBLE);
            if (!UiUtils.isEmptyText(acceptButtonText)) {
                acceptButton.setText(acceptButtonText);
            } else {
                acceptButton.setText(R.string.text_accept);
            }
            acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.logMedicalTileIdConsent(UserAttributeValue.ACCEPTED.value);
                    submitConsent();
                }
            });
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setInitialScale(1);
        logDocumentOpened();

        webView.setWebViewClient(
                new WebViewClient() {

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        hideLoading(acceptButton);
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        showLoading(1000L, acceptButton);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        // Returning true stops the WebView from loading the link itself; the
                        // helper's answer decides which way it goes.
                        return ExternalLinkHelper.openLinkUnlessBlocked(request.getUrl().toString(), request.getUrl().getScheme(), IdCardConsentWebViewActivity.this);
                    }
                });

        url = getIntent().getStringExtra("url");
        if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
            url = "https://" + url;
        }

        if (ApiResponseHandler.isNetworkAvailable()) {
            if (url != null && (url.endsWith(".pdf") || url.endsWith(".doc") || url.endsWith(".docx"))) {
                webView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + url);
            } else {
                webView.loadUrl(url);
            }
        } else {
            // When offline nothing is loaded and only a toast is shown.
            UiUtils.showToast(getString(R.string.no_internet_connection));
        }
    }

    /**
     * The details are attached only when present, under the same key that start uses.
     */
    private Intent buildResultIntent() {
        Intent resultIntent = new Intent();
        if (consentDetails != null) {
            resultIntent.putExtra("consent_details", Parcels.wrap(this.consentDetails));
        }
        return resultIntent;
    }

    @Override
    public void showProgress(boolean show) {

    }

    @Override
    public void showMessage(String message, LogFailureRequest logFailure) {
        if (!UiUtils.isEmptyText(message)) {
            UiUtils.showToast(message);
        }
    }

    @Override
    public void showContacts(List<IdCardContactIdVo> contactList) {

    }

    @Override
    public void showIdCards(List<IdCardVo> idCards) {

    }

    @Override
    public void onConsentUpdateFailed() {
        // Returns early when the screen is already closing, so a late presenter callback neither
        // shows a toast nor sets a result.
        if (AppUtils.isActivityFinishing(this)) {
            return;
        }

        showMessage(getString(R.string.consent_not_updated), null);
        // Unlike back in consent mode, this cancel carries no data.
        setResult(Activity.RESULT_CANCELED, null);
        finish();
    }

    @Override
    public void onConsentUpdated() {
        if (AppUtils.isActivityFinishing(this)) {
            return;
        }

        // Marks the consent as given and saves it before returning it with RESULT_OK.
        if (consentDetails != null) {
            consentDetails.setConsentStatus("GIVEN");
            AppUtils.saveConsentDetails(consentDetails);
        }
        setResult(RESULT_OK, buildResultIntent());
        finish();
    }

    private void logDocumentOpened() {
        // The contact id travels under the "docType" key set in start, and the event is sent only
        // when that id is non-empty.
        String contactId = getIntent().getStringExtra("docType");
        if (!TextUtils.isEmpty(contactId)) {
            RequestBundleBuilder builder = new RequestBundleBuilder().setContactId(contactId);
            AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.DOCUMENT_OPENED.eventName, builder.toBundle());
        }

    }

    private void showExitDialog() {
        // Passes this activity as the confirm callback, so confirming the dialog runs onConfirm.
        DialogHelper.showConfirmDialog(IdCardConsentWebViewActivity.this, getString(R.string.consent_exit_message), true, this);
    }

    /**
     * Does nothing for an empty url. requestCode is both stored as an extra and used as the result
     * request code, and consentDetails may be null.
     */
    public static void start(Activity context, String url, String title, String contactId, int requestCode, ConsentDetails consentDetails) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, IdCardConsentWebViewActivity.class);
            intent.putExtra("docType", contactId);
            intent.putExtra("url", url);
            intent.putExtra("webviewTitle", title);
            intent.putExtra("requestCode", requestCode);
            intent.putExtra("consent_details", Parcels.wrap(consentDetails));
            context.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Finishes without calling setResult, so the caller gets RESULT_CANCELED with no data.
     */
    @Override
    public void onConfirm() {
        finish();
    }

}
