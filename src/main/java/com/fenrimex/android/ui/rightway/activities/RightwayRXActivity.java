/*
 * Shows one web page in a WebView, where the URL comes from a single sign-on launch rather than
 * from the intent. The intent carries a title, a launch source, a flow name and an operation id.
 * After toolbar setup, an SsoLauncher starts, and its URL returns through onUrlReceived, which
 * stores it, sets a session cookie for the host, and configures and loads the WebView. While the
 * page runs, WebView callbacks send PDF links to an embedded viewer, tel: links to the dialer,
 * location prompts through runtime permissions, and file inputs to a picker or the camera. Results
 * return through request codes 1 and 1002. A JavaScript bridge lets the page open a sign-on
 * fragment, and onResult reloads the stored URL.
 */
package com.fenrimex.android.ui.rightway.activities;

import app.signup.SsoWebFragment;

import app.analytics.AnalyticsTracker;

import app.sync.ResultCallback;

import app.adapter.base.ConfirmCallback;
import app.adapter.base.CategoryLoader;
import app.adapter.base.RetryListener;

import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;
import app.sso.view.SsoLinkView;

import sso.SsoLauncher;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.webkit.WebViewAssetLoader;

import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogHelper;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.DocumentUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * A simple web view titled activity to show web links such as pdf documents.
 */
public class RightwayRXActivity extends BaseActivity implements SsoLinkView, ConfirmCallback, RetryListener, ResultCallback {

    public static final String TAG = RightwayRXActivity.class.getSimpleName();
    /**
     * Looked up in onAfterToolbarSetup, so it is null before then; onResult and onBackPressed
     * check for that.
     */
    private WebView webView;
    /**
     * Set only in onUrlReceived from a non-empty URL; onResult reloads it and JsBridge passes it
     * to the sign-on fragment.
     */
    private String currentUrl;
    /**
     * Set once the failure dialog is shown, and nothing in this class resets it, so at most one
     * failure dialog appears per activity instance.
     */
    private boolean errorDialogShown = false;
    /**
     * The pending upload callback from the page; it is answered and cleared in onActivityResult,
     * or answered with null when a new chooser request replaces it.
     */
    private ValueCallback<Uri[]> fileUploadCallback;
    private Intent fileChooserIntent;
    /**
     * Kept with geolocationOrigin while the location permission request is in flight, so
     * onRequestPermissionsResult can answer the page later.
     */
    private GeolocationPermissions.Callback geolocationCallback;
    private String geolocationOrigin;
    /**
     * Written by launchCamera and read back in onActivityResult when the capture with request code
     * 1002 succeeds.
     */
    private File cameraOutputFile;
    private Uri cameraOutputUri;
    private int launchSource;
    private String flowName;
    private String operationId;
    /**
     * Stays empty until openUrl parses a URL; it is then used as the cookie domain.
     */
    private String host = "";

    /**
     * Launches the WebView activity.
     *
     * @param activity calling activity
     * @param source   webview title
     */
    public static void launch(BaseActivity activity, String source, int launchFrom, String flowName, String operationId) {
        // The extra keys used here are the ones onCreate and updateTitleView read back, so a
        // renamed key must change in both places.
        Intent intent = new Intent(activity, RightwayRXActivity.class);
        intent.putExtra("webviewTitle", source);
        intent.putExtra("rightwayLaunchFrom", launchFrom);
        intent.putExtra("flowName", flowName);
        intent.putExtra("operationId", operationId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492995);
        // Under this feature flag, the BaseActivity fields primaryColor and accentColor are set
        // and the status bar is restyled; without the flag the base defaults stay.
        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            primaryColor = R.anim.fragment_enter;
            accentColor = R.anim.fragment_exit;
            UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, 2131100482));
            UiUtils.setLightStatusBarFlag(getWindow().getDecorView());
        }
        // A missing launch-source extra defaults to 0; missing flowName or operationId extras
        // leave those fields null, and they are passed as is to the sign-on launch.
        launchSource = getIntent().getIntExtra("rightwayLaunchFrom", 0);
        flowName = getIntent().getStringExtra("flowName");
        operationId = getIntent().getStringExtra("operationId");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private String createImageFileName() {
        // Builds a capture file name from a string-resource prefix followed by the current time in
        // milliseconds, so each capture gets a distinct name.
        return UiUtils.getAppString(2131820708) + Calendar.getInstance().getTimeInMillis();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebPage(String url) {
        // Returns early because this can run from an asynchronous sign-on callback after the
        // activity has been finished or destroyed.
        if (AppUtils.isActivityDead(this)) {
            return;
        }
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Replaces the whole default user agent rather than appending to it; the Android release
        // number is the only part that varies.
        String newUA = "Evergreen/7.2.0 (Linux; Android " + Build.VERSION.RELEASE + ")";
        webSettings.setUserAgentString(newUA);
        // An initial scale of 1, together with overview mode and wide viewport, makes the page
        // open zoomed out to fit the screen width.
        webView.setInitialScale(1);
        // Exposes JsBridge to page scripts as window.JSBridge, so the page can call
        // pxwebssofailed.
        webView.addJavascriptInterface(new JsBridge(this), "JSBridge");
        // Serves app assets and resources under the /assets/ and /res/ paths; interception hands
        // some requests to it below.
        final WebViewAssetLoader assetLoader = new WebViewAssetLoader.Builder()
                .addPathHandler("/assets/", new WebViewAssetLoader.AssetsPathHandler(this))
                .addPathHandler("/res/", new WebViewAssetLoader.ResourcesPathHandler(this))
                .build();
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the loading view that onResult shows before a reload.
                showProgress(false);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (!AppUtils.isActivityDead(RightwayRXActivity.this)) {
                    // This runs for a failed load of any resource, not just the main page, so one
                    // page can show several toasts.
                    Toast.makeText(RightwayRXActivity.this, getString(2131822172), Toast.LENGTH_SHORT).show();
                }
                super.onReceivedError(view, request, error);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // WebView calls this off the main thread, which is why the PDF reload below is
                // posted to the view rather than done here.
                final String uri = request.getUrl().toString();
                final String urlStart = "tel:";
                // Any URL containing .pdf matches, including links to the viewer URL, because the
                // encoded target keeps the text .pdf.
                if (uri.contains(".pdf")) {
                    // pdf documents are shown through the Google Docs viewer
                    String googleDocs = "https://docs.google.com/gview?embedded=true&url=";
                    final String finalUrl = googleDocs + Uri.encode(uri);
                    // Posts the reload to the WebView's thread and checks again that the activity
                    // is still alive, since the activity may have been closed before the Runnable
                    // runs.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (AppUtils.isActivityDead(RightwayRXActivity.this)) {
                                return;
                            }
                            try {
                                webView.loadUrl(finalUrl);
                            } catch (Exception ex) {
                            }
                        }
                    });
                    return assetLoader.shouldInterceptRequest(Uri.parse(finalUrl));
                } else if (uri.startsWith("http")) {
                    return null;
                } else if (uri.startsWith(urlStart)) {
                    // Opens the dialer with the full tel: URI, then leaves the response to the
                    // asset loader.
                    dialPhone(uri);
                    return assetLoader.shouldInterceptRequest(Uri.parse(uri));
                }
                return null;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Below API 23, location permission is granted at install time, so the origin is
                // allowed and remembered straight away.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(RightwayRXActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {

                        // With no rationale to show, the system dialog is requested with code 1
                        // and the callback is kept for onRequestPermissionsResult; when a
                        // rationale applies, the origin is denied and not retained.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                RightwayRXActivity.this,
                                Manifest.permission.ACCESS_FINE_LOCATION)) {

                            ActivityCompat.requestPermissions(RightwayRXActivity.this,
                                    new String[]{
                                            Manifest.permission.ACCESS_FINE_LOCATION},
                                    1);
                            geolocationOrigin = origin;
                            geolocationCallback = callback;
                        } else {
                            callback.invoke(origin, false, false);
                        }

                    } else {
                        // Permission is already granted, so the origin is allowed and the choice
                        // retained.
                        callback.invoke(origin, true, true);
                    }
                } else {
                    callback.invoke(origin, true, true);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> fileUploadCallbackPlace, WebChromeClient.FileChooserParams fileChooserParams) {
                // make sure there is no existing message
                if (fileUploadCallback != null) {
                    // Each WebView upload callback must be answered; answering the earlier one
                    // with null ends that request before it is replaced.
                    fileUploadCallback.onReceiveValue(null);
                }

                fileUploadCallback = fileUploadCallbackPlace;
                List<String> illegalAfrPlace = Arrays.asList(fileChooserParams.getAcceptTypes());
                if (illegalAfrPlace.contains(".jpeg")
                        || illegalAfrPlace.contains(".jpg")
                        || illegalAfrPlace.contains(".png")
                        || (illegalAfrPlace.contains("image/*") && !illegalAfrPlace.contains(".pdf"))) {

                    fileChooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    fileChooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    fileChooserIntent.setType("image/*");
                    String[] mimeTypes = {"image/jpg", "image/jpeg", "image/png"};
                    fileChooserIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    // Request code 1 makes onActivityResult pass the picker result through
                    // FileChooserParams.parseResult.
                    startActivityForResult(fileChooserIntent, 1);

                } else if (illegalAfrPlace.contains("image/*")
                        && illegalAfrPlace.contains((".pdf"))) {
                    fileChooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    fileChooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    // The broad type is narrowed by EXTRA_MIME_TYPES to images and PDFs.
                    fileChooserIntent.setType(
                            "*/*");
                    String mimeTypes[] = {"image/*", "application/pdf"};
                    fileChooserIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    startActivityForResult(fileChooserIntent, 1);

                } else if (illegalAfrPlace.contains(".pdf") && !illegalAfrPlace.contains("image/*")) {
                    fileChooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    fileChooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    fileChooserIntent.setType(
                            "application/pdf");

                    startActivityForResult(fileChooserIntent,
                            1);
                } else if (illegalAfrPlace.contains("")) {
                    // Without camera permission, it asks with code 1002;
                    // onRequestPermissionsResult launches the camera only if that permission is
                    // granted.
                    if (hasCameraPermission()) {
                        launchCamera();
                    } else {
                        ActivityCompat.requestPermissions(RightwayRXActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                1002);
                    }

                }
                // Returning true tells WebView the app handles the chooser. If no branch matched,
                // the callback stays pending until the next chooser request answers it with null.
                return true;
            }
        });

        webView.loadUrl(url);
    }

    private boolean hasCameraPermission() {
        int permissionCheckedExternalStorage = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        return permissionCheckedExternalStorage == PackageManager.PERMISSION_GRANTED;
    }

    private void launchCamera() {
        fileChooserIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file goes under the app root path and is shared with the camera through the
        // FileProvider authority; the same FileProvider authority must be declared for the app.
        cameraOutputFile = new File(DocumentUtils.getAppRootPath(this), createImageFileName() + ".jpg");
        cameraOutputUri = FileProvider.getUriForFile(RightwayRXActivity.this, "com.fenrimex.android.provider", cameraOutputFile);
        fileChooserIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);
        // Request code 1002 routes the capture back to the camera branch of onActivityResult.
        startActivityForResult(fileChooserIntent, 1002);
    }

    private void openUrl(String url) {
        // With no network, it shows a message and loads nothing.
        if (ApiResponseHandler.isNetworkAvailable()) {

            try {
                URL netUrl = new URL(url);
                // The host must parse before the cookie can be set; a malformed URL shows a toast
                // and closes the activity.
                host = netUrl.getHost();
            } catch (MalformedURLException e) {
                UiUtils.showToast(getString(2131821190));
                finish();
                return;
            }
            CookieManager cookieManager = CookieManager.getInstance();
            // The session id from the stored user details is set as the sid cookie for the host
            // before loading, so the first request carries it.
            cookieManager.setCookie(host, "sid=" + AppPref.getUserDetails().getOktaSessionId() + ";");
            loadWebPage(url);
        } else {
            showMessage(getString(2131821177), null);
        }

    }

    private void updateTitleView() {
        // Shows the title extra, or a default string when it is null or empty, but only when the
        // dashboardAndSettings feature is on.
        String stats_report_type = getIntent().getStringExtra("webviewTitle");
        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            findViewById(R.id.title).setVisibility(View.VISIBLE);
            if (!UiUtils.isEmptyText(stats_report_type)) {
                ((TextView) findViewById(R.id.title)).setText(stats_report_type);
            } else {
                ((TextView) findViewById(R.id.title)).setText(UiUtils.getAppString(2131822168));
            }
        }
    }

    @Override
    public void onResult(Object o) {
        // Shows progress, pops the top back-stack entry (such as the sign-on fragment added by
        // JsBridge), and reloads currentUrl; onPageFinished hides the progress again.
        if (webView != null) {
            showProgress(true);
            getSupportFragmentManager().popBackStack();
            webView.loadUrl(currentUrl);
        }
    }

    @Override
    public void onConfirm() {
        UiUtils.hideKeyboard(this);
        finish();
    }

    @Override
    public void onUrlReceived(String url) {
        // An empty or null URL from the sign-on launch shows an error message instead of opening a
        // page.
        if (!TextUtils.isEmpty(url)) {
            this.currentUrl = url;
            openUrl(url);
        } else {
            showMessage(getString(2131821190), null);
        }
    }

    @Override
    public void onRetry() {
        finish();
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    /**
     * Launches the built in dialer passing the phone number to be called.
     *
     * @param phoneNumber the phone number to be dialed
     */
    protected void dialPhone(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // Starts the dialer in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(phoneNumber));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Devices with no app that handles ACTION_DIAL get a toast instead of a crash.
            UiUtils.showToast(UiUtils.getAppString(2131821142));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 13, a successful result shows an info dialog while the activity is
        // still alive.
        if (requestCode == 13) {
            if (resultCode == RESULT_OK && !isDestroyed() && !isFinishing()) {
                DialogUtils.showInfoDialog(this, TAG, false);
            }
        }
        if (requestCode == 1002 && resultCode == RESULT_OK && !isDestroyed() && !isFinishing()) {
            // Delivers a file Uri built from cameraOutputFile, not the FileProvider Uri given to
            // the camera, then clears the callback so it is answered only once.
            Uri results = Uri.fromFile(cameraOutputFile);
            fileUploadCallback.onReceiveValue(new Uri[]{results});
            fileUploadCallback = null;
        } else if (requestCode == 1 && fileUploadCallback != null) {
            fileUploadCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            fileUploadCallback = null;
        } else if (requestCode == 1002 && fileUploadCallback != null) {
            // A cancelled or failed capture answers the page with null, so its file input can be
            // used again.
            fileUploadCallback.onReceiveValue(null);
            fileUploadCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null) {
            // Steps back only when history exists and the current page's original URL differs from
            // its current URL; otherwise it asks before leaving.
            if (webView.canGoBack()) {
                if (!webView.getOriginalUrl().equals(webView.getUrl())) {
                    webView.goBack();
                } else {
                    DialogHelper.showConfirmDialog(this, getString(2131821191), true, this);
                }
            } else {
                DialogHelper.showConfirmDialog(this, getString(2131821191), true, this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The image view gets this listener only under the dashboardAndSettings feature, and it
        // closes the screen without a confirmation.
        if (v.getId() == R.id.image) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home asks for confirmation before leaving; every item returns true, so each
            // selection counts as handled here.
            DialogHelper.showConfirmDialog(this, getString(2131821191), true, this);
        }
        return true;
    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        updateTitleView();
        // The WebView must be found before the sign-on launch below, since its URL callback loads
        // into this view.
        webView = findViewById(R.id.web_view);
        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            initLoadingViews();
            findViewById(R.id.image).setOnClickListener(this);
            findViewById(R.id.bookmark).setVisibility(View.GONE);
            findViewById(R.id.title_icon).setVisibility(View.GONE);
        }
        AnalyticsTracker.logWebviewAccessed(webView.getSettings().getUserAgentString(), TAG);
        SsoLauncher ssoLauncher = new SsoLauncher(this);
        // Starts sign-on for the rightwayrx target with the flow name and operation id from the
        // intent; the resulting URL comes back through onUrlReceived.
        ssoLauncher.launch("rightwayrx", flowName, operationId);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the location request from the chrome client, and code 1002 is the camera
        // request from the file chooser.
        switch (requestCode) {
            case 1:
                // grantResults is empty when the permission request was cancelled
                boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (geolocationCallback != null) {
                    // Answers the stored geolocation prompt with the result and retains it;
                    // geolocationCallback is null when no prompt was waiting.
                    geolocationCallback.invoke(geolocationOrigin, granted, true);
                }
                break;
            case 1002:
                // If camera permission is denied, the pending upload callback stays unanswered
                // until the next chooser request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                }
        }
    }

    @Override
    public void showMessage(String message, LogFailureRequest request) {
        // Ignores empty messages and messages that arrive after the activity is gone.
        if (!AppUtils.isActivityDead(this) && !UiUtils.isEmptyText(message)) {
            // Messages that AppUtils.shouldLogFailure accepts open the failure dialog with this
            // activity as the retry listener, whose onRetry finishes; all other messages are shown
            // as toasts.
            if (AppUtils.shouldLogFailure(message)) {
                if (!errorDialogShown) {
                    errorDialogShown = true;
                    DialogUtils.showLogFailureDialog(this, message, request, TAG, this, false, false);
                }
            } else {
                UiUtils.showToast(message);
            }
        }
    }

    @Override
    public void showProgress(boolean shouldShowProgress) {
        if (shouldShowProgress) {
            // Shows the loading view with a zero argument.
            showLoading(0L);
        } else {
            hideLoading();
        }
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    /**
     * Holds a reference to the activity for page scripts, so calls reach the activity's currentUrl
     * and fragment manager.
     */
    class JsBridge {
        RightwayRXActivity activity;

        JsBridge(RightwayRXActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void pxwebssofailed(String receivedData) {
            String fragName = SsoWebFragment.Companion.getTag();
            SsoWebFragment fragment = SsoWebFragment.newInstanceForMigration(activity.currentUrl, AppUtils.getUserType(), true);
            fragment.setSettingsListener(activity);
            FragmentNavigator.addFragmentOptionalBackStack(activity, fragment, fragName, true);
        }
    }
}
