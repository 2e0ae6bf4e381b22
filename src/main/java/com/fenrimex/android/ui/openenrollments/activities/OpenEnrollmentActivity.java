package com.fenrimex.android.ui.openenrollments.activities;

import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;
import app.adapter.base.ConfirmCallback;
import app.adapter.base.CategoryLoader;
import app.prism.PrismRedirectListener;
import prism.PrismRedirectPresenter;
import app.ui.base.BaseActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.prism.PrismRedirectUrlResponse;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogHelper;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;

import java.util.List;

/**
 * Shows the open enrollment content in a WebView. Pressing back navigates the web history
 * and otherwise asks the user to confirm leaving the screen.
 */

public class OpenEnrollmentActivity extends BaseActivity implements PrismRedirectListener , ConfirmCallback {

    public static final String TAG = OpenEnrollmentActivity.class.getSimpleName();

    /**
     * The external web view component which handles displaying of web content urls.
     */
    private WebView webView;
    private boolean messageShown = false;
    private String title;

    private String resolveTitle() {
        if (getIntent().getBooleanExtra("payroll", false)) {
            AnalyticsTracker.trackScreen(this, ScreenNameMapper.ScreenName.PAYROLL_WORK_LIFE_PORTAL.label);
        } else {
            AnalyticsTracker.trackScreen(this, ScreenNameMapper.ScreenName.WORK_LIFE_PORTAL.label);
        }
        title = getIntent().getStringExtra("title");
        if (UiUtils.isEmptyText(title)) {
            // Fall back to the stored description of category 17
            List<Category> categories = DbUtils.loadAll(Category.class);
            for (Category category : categories) {
                if (category.getCategoryId().longValue() == 17) {
                    title = category.getDescription();
                }
            }
        }
        return title;
    }

    /**
     * Configures the web view settings, such as JavaScript and zoom support,
     * and the page load callbacks.
     */
    @SuppressLint("SetJavaScriptEnabled")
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
    }

    /**
     * Load the given string into web view
     *
     * @param url the HTML content to load in web browser
     */
    private void loadHtml(String url) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            this.webView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
        } else {
            showMessage(getString(R.string.msg_offline_welcome), null);
        }
    }

    /**
     * Utility function to start this activity.
     *
     * @param baseActivity the baseActivity which launched this activity
     * @param isPayroll    is payroll url
     * @param title        the title shown in the toolbar
     */
    public static void start(final BaseActivity baseActivity, final boolean isPayroll, final String title) {
        Intent intent = new Intent(baseActivity, OpenEnrollmentActivity.class);
        intent.putExtra("payroll", isPayroll);
        intent.putExtra("title", title);
        baseActivity.startActivity(intent);
    }

    @Override
    public void onConfirm() {
        finish();
    }

    @Override
    public void onError(final String errorMessage) {
        if (!UiUtils.isEmptyText(errorMessage)) {
            loadHtml(errorMessage);
        } else {
            this.showMessage(getString(R.string.err_loading_view), null);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 13) {
            if (resultCode == RESULT_OK) {
                if (!isDestroyed() && !isFinishing()) {
                    DialogUtils.showInfoDialog(this, TAG, false);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack() && !webView.getOriginalUrl().equals(webView.getUrl())) {
            webView.goBack();
        } else {
            DialogHelper.showConfirmDialog(this, getString(R.string.m_flavor_navigate_away), true, this);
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
     * Inflates the layout, and styles the status bar when the dashboard feature is enabled.
     *
     * @param savedInstanceState the Bundle state of activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_enrollment);
        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            primaryColor = R.attr.common_toolbar_background_color;
            accentColor = R.attr.common_white_color;

            int color = ContextCompat.getColor(this, R.color.c_132_157_177);
            UiUtils.setWindowStatusBarColor(getWindow(), color);
            UiUtils.setLightStatusBarFlag(getWindow().getDecorView());
        }

    }

    @Override
    public void onRedirectUrl(PrismRedirectUrlResponse prismRedirectUrlResponse) {
        //Not used
    }

    @Override
    public void showMessage(String message, LogFailureRequest params) {
        if (AppUtils.isActivityGone(this) || UiUtils.isEmptyText(message)) {
            return;
        }
        if (AppUtils.isHtmlMessage(message)) {
            if (!messageShown) {
                messageShown = true;
                DialogUtils.showLogFailureDialog(this, message, params, TAG, this,
                        true, false);
            }
        } else {
            UiUtils.showToast(message);
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        messageShown = false;
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    public void showProgress(boolean show){
        if (show){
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
     * Binds the views, configures the web view and requests the content.
     */
    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();

        PrismRedirectPresenter presenter = new PrismRedirectPresenter(this);

        webView = findViewById(R.id.web_view);
        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {

            initLoadingViews();

            findViewById(R.id.add_reminder).setOnClickListener(this);

            findViewById(R.id.add_reminder_badge).setVisibility(View.GONE);

            findViewById(R.id.logo_image).setVisibility(View.GONE);

            TextView mInsuranceTitle = findViewById(R.id.insurance_title);

            mInsuranceTitle.setVisibility(View.VISIBLE);
            mInsuranceTitle.setText(resolveTitle());

        }


        //Analytics tracking:
        AnalyticsTracker.logWebviewAccessed(webView.getSettings().getUserAgentString(), TAG);

        setupWebView();

        presenter.loadRedirectUrl();

        Category category = DbUtils.loadById(Category.class, 17L);

        if (category != null && !TextUtils.isEmpty(category.getDescription())) {
            AnalyticsTracker.trackScreen(this, AppUtils.sanitizeTitle(category.getDescription()));
        }
    }
}
