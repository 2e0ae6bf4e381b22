/*
 * Shows a URL from the launching Intent in a JavaScript-enabled WebView after storing a session
 * cookie for that URL's host. openWebView starts the screen with "url" and "webviewTitle" extras,
 * and onAfterToolbarSetup configures settings, clients and a script bridge before the first load.
 * Addresses ending in .pdf, .doc or .docx go through an embedded document viewer. Upload and
 * geolocation requests from the page are served by pickers, the camera and runtime permission
 * prompts. Their answers return through onActivityResult and onRequestPermissionsResult, using the
 * pending fileCallback and geoCallback fields.
 */
package com.fenrimex.android.ui.common.activities;

import app.signup.SsoWebFragment;

import app.analytics.AnalyticsTracker;

import app.sync.ResultCallback;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.DocumentUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.DialogHelper;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.ExternalLinkHelper;

import androidx.webkit.WebViewAssetLoader;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.adapter.base.ConfirmCallback;
import app.adapter.base.CategoryLoader;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;
/**
 * Acts as its own dialog and result listener: confirm dialogs report to onConfirm and onRetry, and
 * the sign-in fragment added by the bridge reports to onResult.
 */
public class SSOURLResponseWebViewActivity extends BaseActivity implements ConfirmCallback, ResultCallback {
    public static final String TAG = "SSOURLResponseWebViewActivity";
    private String url;
    private WebView webView;
    /**
     * Pending WebView upload callback: each request is answered once with a Uri array or null and
     * then cleared, so the next chooser request starts clean.
     */
    private ValueCallback<Uri[]> fileCallback;
    private Intent cameraIntent;
    /**
     * Target of the current camera capture: photoUri is handed to the camera app to write into,
     * and photoFile is read back when request 1002 returns.
     */
    private File photoFile;
    private Uri photoUri;
    private String webViewTitle;
    /**
     * Host parsed by setSessionCookie and used as the cookie domain.
     */
    private String host = "";
    /**
     * Limits dialog-style messages to one per activity instance; toast messages are not limited.
     */
    private boolean messageShown = false;
    /**
     * Saved geolocation prompt, filled when the location permission is requested and answered for
     * request code 1 in onRequestPermissionsResult.
     */
    private String pendingOrigin;
    private GeolocationPermissions.Callback geoCallback;


    /**
     * App string prefix plus the current time in milliseconds, so captures taken in different
     * milliseconds get distinct names.
     */
    private String createImageFileName() {
        String imageFileName = UiUtils.getAppString(2131820708) +
                Calendar.getInstance().getTimeInMillis();
        return imageFileName;
    }

    private boolean hasCameraPermission() {
        return (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED);
    }

    private void setSessionCookie(String url) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            try {
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "https://" + url;
                }
                URL urlDomain = new URL(url);
                host = urlDomain.getHost();
            } catch (MalformedURLException e) {
                UiUtils.showToast(getString(2131821190));
                finish();
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie(host, "sid=" + AppPref.getUserDetails().getOktaSessionId() + ";");
        } else {
            showMessage(getString(2131821177), null);
        }
    }

    /**
     * Creates a JPEG file under the app root folder and exposes it through the FileProvider
     * authority so the camera app can write to it. Capture starts with request code 1002, handled
     * in onActivityResult.
     */
    private void launchCamera() {
        cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoFile = new File(DocumentUtils.getAppRootPath(SSOURLResponseWebViewActivity.this), createImageFileName() + ".jpg");
        photoUri = FileProvider.getUriForFile(SSOURLResponseWebViewActivity.this, "com.fenrimex.android.provider", photoFile);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(cameraIntent, 1002);
    }

    /**
     * Reads the title extra that onAfterToolbarSetup later uses to choose a user agent. The
     * subtitle view is shown only under the dashboardAndSettings feature, and gets no text when
     * the title is empty.
     */
    private void setupTitle() {
        webViewTitle = getIntent().getStringExtra("webviewTitle");
        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            TextView subTitle = findViewById(R.id.titleSubTextView);
            subTitle.setVisibility(View.VISIBLE);
            if (!UiUtils.isEmptyText(webViewTitle)) {
                subTitle.setText(webViewTitle);
            }
        }
    }

    @Override
    public void onResult(Object result) {
        if (url != null) {
            showProgress(true);
            getSupportFragmentManager().popBackStack();
            webView.loadUrl(url);
        }
    }

    @Override
    public void onConfirm() {
        UiUtils.hideKeyboard(this);
        finish();
    }

    @Override
    public void onRetry() {
        UiUtils.hideKeyboard(this);
        finish();
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    class SsoUrlBridge {
        SSOURLResponseWebViewActivity activity;

        SsoUrlBridge(SSOURLResponseWebViewActivity activity) {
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
     * Does nothing for a null or empty url. Otherwise it starts this screen for result with
     * request code 5, passing the url and title extras.
     */
    public static void openWebView(Activity activity, String url, String webTitle) {
        if (!TextUtils.isEmpty(url)) {
            Intent sso = new Intent(activity, SSOURLResponseWebViewActivity.class);
            sso.putExtra("url", url);
            sso.putExtra("webviewTitle", webTitle);
            activity.startActivityForResult(sso, 5);
        }
    }

    private void showBackConfirmation() {
        DialogHelper.showConfirmDialog(this, getString(2131821191), true, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13 && resultCode == RESULT_OK && !isDestroyed() && !isFinishing()) {
            DialogUtils.showInfoDialog(this, TAG, false);
        }
        if (requestCode == 1002 && resultCode == RESULT_OK && !isDestroyed() && !isFinishing()) {
            Uri result = Uri.fromFile(photoFile);
            fileCallback.onReceiveValue(new Uri[]{result});
            fileCallback = null;
        } else if (requestCode == 1002 && fileCallback != null) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        } else if (requestCode == 1 && fileCallback != null) {
            fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            fileCallback = null;
        }
    }


    @Override
    public void onBackPressed() {
        if (webView != null) {
            if (webView.canGoBack()) {
                if (!url.equals(webView.getUrl())) {
                    webView.goBack();
                } else {
                    showBackConfirmation();
                }
            } else {
                showBackConfirmation();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.titleCrossButton) {
            finish();
        }
    }

    /**
     * Sets the layout and, under dashboardAndSettings, the status bar styling and the primaryColor
     * and accentColor fields; WebView setup lives in onAfterToolbarSetup.
     */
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
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            DialogHelper.showConfirmDialog(this, getString(2131821191), true, this);
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            boolean allowed = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (geoCallback != null) {
                geoCallback.invoke(pendingOrigin, allowed, true);
            }
        } else if (requestCode == 1002) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
        }
    }

    /**
     * Skips empty messages and finishing activities. Messages that AppUtils treats as dialog
     * messages are shown once through the failure dialog with this activity as callback; all
     * others appear as a toast.
     */
    public void showMessage(String message, LogFailureRequest logFailureRequest) {
        if (!AppUtils.isActivityDestroyedOrFinishing(this) && !UiUtils.isEmptyText(message)) {
            if (AppUtils.isDialogMessage(message)) {
                if (!messageShown) {
                    messageShown = true;
                    DialogUtils.showLogFailureDialog(this, message, logFailureRequest, TAG, this, false, false);
                }
            } else {
                UiUtils.showToast(message);
            }
        }
    }

    public void showProgress(boolean show) {
        if (show) {
            showLoading(0);
        } else {
            hideLoading();
        }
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
        // Scripts, script-opened windows and DOM storage are enabled, while HTTP content inside
        // HTTPS pages is always blocked.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // Two title values select a fixed user agent and any other title keeps the WebView
        // default; for "Rightway" the agent string ends with the device's Android release.
        if (!TextUtils.isEmpty(webViewTitle)) {
            if (webViewTitle.equals("Amino")) {
                String androidUserAgent = getString(2131820592);
                webSettings.setUserAgentString(androidUserAgent);
            } else if (webViewTitle.equals("Rightway")) {
                String webPlatform = "ExampleApp/7.2.0 (Linux; Android " + Build.VERSION.RELEASE + ")";
                webSettings.setUserAgentString(webPlatform);
            }
        }
        // Webview by below size will be scaled properly
        webView.setInitialScale(1);

        // Page scripts reach the bridge as JSBridge, e.g. JSBridge.pxwebssofailed(msg).
        webView.addJavascriptInterface(new SsoUrlBridge(SSOURLResponseWebViewActivity.this), "JSBridge");

        // Maps /assets/ and /res/ request paths to the app's bundled assets and resources.
        final WebViewAssetLoader assetLoader = new WebViewAssetLoader.Builder()
                .addPathHandler("/assets/", new WebViewAssetLoader.AssetsPathHandler(this))
                .addPathHandler("/res/", new WebViewAssetLoader.ResourcesPathHandler(this))
                .build();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The loading indicator follows each page: shown in onPageStarted and hidden here.
                hideLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading(0);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Each request URL is passed to ExternalLinkHelper.openLinkIfSafe. The asset
                // loader is offered the request only when that returns true; returning null lets
                // WebView load the request itself.
                String url = request.getUrl().toString();
                if (ExternalLinkHelper.openLinkIfSafe(request.getUrl().toString(), request.getUrl().getScheme(), SSOURLResponseWebViewActivity.this)) {
                    return assetLoader.shouldInterceptRequest(Uri.parse(url));
                }
                return null;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(SSOURLResponseWebViewActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(SSOURLResponseWebViewActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            ActivityCompat.requestPermissions(SSOURLResponseWebViewActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                            pendingOrigin = origin;
                            geoCallback = callback;
                        } else {
                            callback.invoke(origin, false, false);
                        }
                    } else {
                        callback.invoke(origin, true, true);
                    }
                } else {
                    callback.invoke(origin, true, true);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Any earlier unanswered request is closed with null before the new callback is
                // stored.
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                }
                fileCallback = filePathCallback;

                List<String> acceptedFiles = Arrays.asList(fileChooserParams.getAcceptTypes());
                if (acceptedFiles.contains(".jpeg") || acceptedFiles.contains(".jpg") || acceptedFiles.contains(".png") || (acceptedFiles.contains("image/*") && !acceptedFiles.contains(".pdf"))) {
                    cameraIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    cameraIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    cameraIntent.setType("image/*");
                    String[] mimetypes = {"image/jpg", "image/jpeg", "image/png"};
                    cameraIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
                    startActivityForResult(cameraIntent, 1);
                } else if (acceptedFiles.contains("image/*") && acceptedFiles.contains(".pdf")) {
                    cameraIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    cameraIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    cameraIntent.setType("*/*");
                    String[] mimetypes = {"image/*", "application/pdf"};
                    cameraIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
                    startActivityForResult(cameraIntent, 1);
                } else if (acceptedFiles.contains(".pdf") && !acceptedFiles.contains("image/*")) {
                    cameraIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    cameraIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    cameraIntent.setType("application/pdf");
                    startActivityForResult(cameraIntent, 1);
                } else if (acceptedFiles.contains("")) {
                    if (hasCameraPermission()) {
                        launchCamera();
                    } else {
                        ActivityCompat.requestPermissions(SSOURLResponseWebViewActivity.this,
                                new String[]{Manifest.permission.CAMERA}, 1002);
                    }
                }
                return true;
            }
        });

        url = getIntent().getStringExtra("url");
        if (!UiUtils.isEmptyText(url)) {
            url = url.trim();
            try {
                String urlHost = new URI(url).getHost();
                List<String> cookieHost = new ArrayList<>();
                cookieHost.add(urlHost);
            } catch (Exception e) {
                // a host that cannot be parsed is ignored here
            }
            setSessionCookie(url);
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "https://" + url;
            }
            if (url.endsWith(".pdf") || url.endsWith(".doc") || url.endsWith(".docx")) {
                webView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(url));
            } else {
                webView.loadUrl(url);
            }
        } else {
            // A missing or empty url shows the error text and closes the screen.
            showMessage(getString(2131821190), null);
            finish();
        }
    }

}
