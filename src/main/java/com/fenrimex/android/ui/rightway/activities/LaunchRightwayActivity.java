/*
 * Shows a page obtained through single sign-on inside a WebView. After the toolbar is set up, the
 * WebView is configured and an SsoLauncher is started. Its onUrlReceived callback sets a session
 * cookie for the URL's host and loads the page. The WebChromeClient turns web file pickers and
 * geolocation prompts into Android intents and runtime permission requests, and keeps the pending
 * web callbacks in fields until onActivityResult or onRequestPermissionsResult answers them. A
 * JavaScript bridge lets the page report an SSO failure, which overlays an SSO web fragment; a
 * later onResult pops it and reloads the stored pendingUrl.
 */
package com.fenrimex.android.ui.rightway.activities;

import com.fenrimex.android.R;
import app.adapter.base.ConfirmCallback;
import app.adapter.base.CategoryLoader;
import app.adapter.base.RetryListener;
import app.analytics.AnalyticsTracker;
import app.sync.ResultCallback;
import app.signup.SsoWebFragment;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;

import androidx.webkit.WebViewAssetLoader;

import app.sso.view.SsoLinkView;

import sso.SsoLauncher;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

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

public class LaunchRightwayActivity extends BaseActivity implements SsoLinkView, ConfirmCallback, RetryListener, ResultCallback {
    /**
     * Used as the tag for failure and info dialogs and for the WebView analytics event.
     */
    public static final String TAG = LaunchRightwayActivity.class.getSimpleName();

    /**
     * Assigned in onAfterToolbarSetup, so it is null before that runs; every WebView call below
     * depends on it being set.
     */
    private WebView webView;
    private Intent chooserIntent;
    /**
     * The one web file-chooser request awaiting an answer. It must be answered exactly once, with
     * null on cancel or refusal, otherwise WebView will not offer another chooser; it is cleared
     * after each answer.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Origin and callback of a geolocation prompt, kept only while the location permission request
     * (code 1) is in flight.
     */
    private String geoOrigin;
    private GeolocationPermissions.Callback geoCallback;

    /**
     * Both are set by launchCamera; only the file is read back when the camera returns.
     */
    private Uri cameraImageUri;
    private File cameraImageFile;

    /**
     * Builds the name from a string resource plus the current epoch milliseconds, so two captures
     * get distinct names unless they fall in the same millisecond.
     */
    private String createImageFileName() {
        return UiUtils.getAppString(2131820708) + Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Read from the launch extras in onCreate (0 when absent); flowName and operationId are passed
     * to SsoLauncher.
     */
    private int launchSource;
    private String flowName;
    private String operationId;

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // Skips all setup when the activity is already being destroyed.
        if (AppUtils.isActivityDestroyed(this)) return;
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setUserAgentString("ExampleApp/7.2.0 (Linux; Android "+ Build.VERSION.RELEASE+")");
        // With overview mode and a wide viewport, this lets the page open zoomed out to fit the
        // screen width.
        webView.setInitialScale(1);

        // Page scripts reach the bridge as JSBridge, for example JSBridge.pxwebssofailed(url).
        webView.addJavascriptInterface(new LaunchRightwayActivity.JsBridge(LaunchRightwayActivity.this), "JSBridge");

        // Maps /assets/ and /res/ paths on the loader's domain to the app's assets and resources;
        // for any other URL it returns null, and WebView then fetches the request itself.
        final WebViewAssetLoader assetLoader = new WebViewAssetLoader.Builder()
                .addPathHandler("/assets/", new WebViewAssetLoader.AssetsPathHandler(this))
                .addPathHandler("/res/", new WebViewAssetLoader.ResourcesPathHandler(this))
                .build();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the progress shown by onUrlReceived or onResult once a page has finished
                // loading.
                showProgress(false);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // This callback runs on a WebView background thread, so any UI work must be posted
                // to the WebView.
                String url = request.getUrl().toString();
                // Matches ".pdf" anywhere in the URL, including in a query string.
                if (url.contains(".pdf")) {
                    // PDFs are shown through the Google Docs viewer
                    final String pdfUrl = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(url);
                    // loadUrl must run on the UI thread; the posted task also checks that the
                    // activity still exists before loading.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (AppUtils.isActivityDestroyed(LaunchRightwayActivity.this)) return;
                            try {
                                webView.loadUrl(pdfUrl);
                            } catch (Exception ex) {
                            }
                        }
                    });
                    return assetLoader.shouldInterceptRequest(Uri.parse(pdfUrl));

                } else if (url.startsWith("http")) {
                    // Plain http and https requests are left to the network.
                    return null;
                } else if (url.startsWith("tel:")) {
                    // A tel: request opens the phone dialer through dialPhone.
                    dialPhone(url);
                    return assetLoader.shouldInterceptRequest(Uri.parse(url));
                }

                return null;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets WebView load every navigation itself instead of handing it
                // to another app.
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {

                // Below Android M location is granted at install time, so the prompt is granted
                // and remembered at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && ContextCompat.checkSelfPermission(LaunchRightwayActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    // When no rationale is due, the runtime permission is requested and the prompt
                    // is parked in geoOrigin/geoCallback for onRequestPermissionsResult case 1;
                    // otherwise the origin is denied without remembering the choice.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(LaunchRightwayActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION)) {
                        ActivityCompat.requestPermissions(LaunchRightwayActivity.this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                        geoOrigin = origin;
                        geoCallback = callback;
                    } else {
                        callback.invoke(origin, false, false);
                    }
                } else {
                    // The arguments are origin, allow and retain, so the origin is granted and the
                    // grant is kept.
                    callback.invoke(origin, true, true);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {

                // Answers an earlier unanswered request with null first, so that only one callback
                // is ever pending.
                if (LaunchRightwayActivity.this.filePathCallback != null) {
                    LaunchRightwayActivity.this.filePathCallback.onReceiveValue(null);
                }
                LaunchRightwayActivity.this.filePathCallback = filePathCallback;

                List<String> mime_type_list = Arrays.asList(fileChooserParams.getAcceptTypes());

                if (mime_type_list.contains(".jpeg")
                        || mime_type_list.contains(".jpg")
                        || mime_type_list.contains(".png")
                        || (mime_type_list.contains("image/*") && !mime_type_list.contains(".pdf"))) {

                    chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    chooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    chooserIntent.setType("image/*");
                    String[] mimeTypes = new String[]{"image/jpg", "image/jpeg", "image/png"};
                    chooserIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    // Request code 1 is routed in onActivityResult through
                    // FileChooserParams.parseResult.
                    startActivityForResult(chooserIntent, 1);
                } else if (mime_type_list.contains("image/*") && mime_type_list.contains(".pdf")) {

                    chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    chooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    chooserIntent.setType("*/*"); //read all option
                    String[] mimeTypes = new String[]{"image/*", "application/pdf"};
                    chooserIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    startActivityForResult(chooserIntent, 1);
                } else if (mime_type_list.contains(".pdf") && !mime_type_list.contains("image/*")) {

                    chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    chooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    chooserIntent.setType("application/pdf");
                    startActivityForResult(chooserIntent, 1);
                } else if (mime_type_list.contains("")) {
                    if (hasCameraPermission()) {
                        launchCamera();
                    } else {
                        // Camera permission uses request code 1002; on grant,
                        // onRequestPermissionsResult launches the camera.
                        ActivityCompat.requestPermissions(LaunchRightwayActivity.this, new String[]{Manifest.permission.CAMERA}, 1002);
                    }
                } else {
                    // Unsupported accept types are answered with null at once, leaving no callback
                    // pending.
                    filePathCallback.onReceiveValue(null);
                    LaunchRightwayActivity.this.filePathCallback = null;
                }
                // Returning true tells WebView this code owns the callback and will answer it.
                return true;
            }
        });
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void launchCamera() {
        chooserIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture goes to a new .jpg in the app root path, and the file is kept so its Uri can
        // be returned afterwards.
        cameraImageFile = new File(DocumentUtils.getAppRootPath(this), createImageFileName() + ".jpg");
        // FileProvider needs this authority to match a provider declared by the app, or
        // getUriForFile throws.
        cameraImageUri = FileProvider.getUriForFile(this, "com.fenrimex.android.provider", cameraImageFile);
        chooserIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        // The camera result returns under code 1002, the same code used for the camera permission
        // request.
        startActivityForResult(chooserIntent, 1002);
    }

    /**
     * The title view is changed only when the dashboardAndSettings feature is on; a missing or
     * empty title extra falls back to a string resource.
     */
    private void setTitleFromIntent() {
        String title = getIntent().getStringExtra("webviewTitle");
        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            findViewById(2131296585).setVisibility(View.VISIBLE);
            if (!UiUtils.isEmptyText(title)) {
                ((TextView) findViewById(2131296585)).setText(title);
            } else {
                ((TextView) findViewById(2131296585)).setText(UiUtils.getAppString(2131822168));
            }
        }
    }

    /**
     * Makes sure the failure dialog is shown at most once during the activity's life.
     */
    private boolean messageShown = false;
    /**
     * The last URL from onUrlReceived; onResult and the SSO fragment reuse it to load the page
     * again.
     */
    private String pendingUrl;
    /**
     * Set by loadSessionUrl; while it is empty, JsBridge treats no page as the session page.
     */
    private String host = "";

    /**
     * The extra keys written here are the ones read back in onCreate and setTitleFromIntent.
     */
    public static void launch(BaseActivity activity, String title, int launchFrom, String flowName, String operationId) {
        Intent intent = new Intent(activity, LaunchRightwayActivity.class);
        intent.putExtra("webviewTitle", title);
        intent.putExtra("rightwayLaunchFrom", launchFrom);
        intent.putExtra("flowName", flowName);
        intent.putExtra("operationId", operationId);
        activity.startActivity(intent);
    }

    @Override
    public void onResult(Object result) {
        // The result object is ignored; with a pending URL, the overlaid fragment is popped and
        // the same URL is loaded again, which also resets the cookie.
        if (pendingUrl != null) {
            showProgress(true);
            getSupportFragmentManager().popBackStack();
            loadSessionUrl(pendingUrl);
        }
    }

    @Override
    public void onConfirm() {
        // Called when the exit dialog is confirmed; the keyboard is hidden before the activity
        // finishes.
        UiUtils.hideKeyboard(this);
        finish();
    }

    @Override
    public void onUrlReceived(String url) {
        // A null or empty URL shows an error message and loads nothing.
        if (!TextUtils.isEmpty(url)) {
            showProgress(true);
            pendingUrl = url;
            loadSessionUrl(url);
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

    private void loadSessionUrl(String url) {
        // Offline, nothing loads and a message is shown instead.
        if (ApiResponseHandler.isNetworkAvailable()) {
            try {
                host = new URL(url).getHost();
            } catch (MalformedURLException e) {
                // A malformed URL closes the activity after a toast.
                showProgress(false);
                UiUtils.showToast(getString(2131821190));
                finish();
                return;
            }
            // The cookie "sid=<session id>;" is set for the host before loading, so the first
            // request already carries it.
            CookieManager.getInstance().setCookie(host, "sid=" + AppPref.getUserDetails().getOktaSessionId() + ";");
            loadPage(url);
        } else {
            showProgress(false);
            showMessage(getString(2131821177), null);
        }
    }

    private void loadPage(String url) {
        webView.loadUrl(url);
    }

    protected void dialPhone(String url) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // Starts the dialer as a new task, separate from this activity's back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A device with no dialer gets a toast instead of a crash.
            UiUtils.showToast(UiUtils.getAppString(2131821142));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful request code 13 shows an info dialog, then falls through to the checks
        // below.
        if (requestCode == 13 && resultCode == RESULT_OK && !AppUtils.isActivityDestroyed(this)) {
            DialogUtils.showInfoDialog(this, TAG, false);
        }

        if (requestCode == 1002 && resultCode == Activity.RESULT_OK && !AppUtils.isActivityDestroyed(this)) {
            if (cameraImageFile != null) {
                Uri result = Uri.fromFile(cameraImageFile);
                filePathCallback.onReceiveValue(new Uri[]{result});
                filePathCallback = null;
                return;
            }
        }

        // A cancelled or failed capture, or one with no stored file, answers the page with null.
        if (requestCode == 1002 && filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
            return;
        }

        if (requestCode == 1) {
            if (filePathCallback != null) {
                // parseResult returns the picked Uri array, or null when the picker was cancelled.
                filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                filePathCallback = null;
                return;
            }
        }
        // Codes not handled above go to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (webView != null) {
            // Goes back through history only while the current URL differs from the URL first
            // loaded; otherwise, and when there is no history, the user is asked to confirm
            // leaving.
            if (webView.canGoBack()) {
                if (!webView.getOriginalUrl().equals(webView.getUrl())) {
                    webView.goBack();
                } else {
                    DialogHelper.showConfirmDialog(LaunchRightwayActivity.this, getString(2131821191), true, this);
                }
            } else {
                DialogHelper.showConfirmDialog(LaunchRightwayActivity.this, getString(2131821191), true, this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A click on this view closes the activity directly, without the confirm dialog.
        if (v.getId() == 2131299103) {
            this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492995);
        // With the feature on, the base class fields are set to the fragment enter and exit
        // animations and a light status bar with a fixed colour is applied.
        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            primaryColor = R.anim.fragment_enter;
            accentColor = R.anim.fragment_exit;
            UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, 2131100482));
            UiUtils.setLightStatusBarFlag(getWindow().getDecorView());
        }

        // These extras are the ones written by launch.
        launchSource = getIntent().getIntExtra("rightwayLaunchFrom", 0);
        flowName = getIntent().getStringExtra("flowName");
        operationId = getIntent().getStringExtra("operationId");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home asks for confirmation before leaving; true is returned for every item, handled or
        // not.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                DialogHelper.showConfirmDialog(LaunchRightwayActivity.this, getString(2131821191), true, this);
                break;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1:
                // An empty result array, as when the request is cancelled, counts as denial; the
                // answer is always remembered for the origin.
                boolean allow = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (geoCallback != null) {
                    geoCallback.invoke(geoOrigin, allow, true);
                }
                break;
            case 1002:
                // Granted camera permission launches the camera; a refusal answers the pending
                // file chooser with null.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                } else if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showMessage(String message, LogFailureRequest logFailureRequest) {
        // Messages that shouldLogFailure accepts open the failure dialog once per activity; all
        // other non-empty messages become a toast.
        if (!AppUtils.isActivityDestroyed(LaunchRightwayActivity.this) && !UiUtils.isEmptyText(message)) {
            if (AppUtils.shouldLogFailure(message)) {
                if (!messageShown) {
                    messageShown = true;
                    DialogUtils.showLogFailureDialog(LaunchRightwayActivity.this, message, logFailureRequest, TAG, this, false, false);
                }
            } else {
                UiUtils.showToast(message);
            }
        }
    }

    @Override
    public void showProgress(boolean shouldShow) {
        // True shows the loading view and false hides it.
        if (shouldShow) {
            showLoading(0);
        } else {
            hideLoading();
        }
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    protected void onAfterToolbarSetup() {
        // The order matters: the WebView is looked up before it is configured, and SSO starts
        // last, so that onUrlReceived finds a ready WebView.
        super.onAfterToolbarSetup();
        setTitleFromIntent();
        webView = findViewById(2131296667);
        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            initLoadingViews();
            findViewById(2131299103).setOnClickListener(this);
            findViewById(2131297154).setVisibility(View.GONE);
            findViewById(2131299107).setVisibility(View.GONE);
        }
        // Logged before setupWebView replaces the user agent, so this records WebView's default
        // agent string.
        AnalyticsTracker.logWebviewAccessed( webView.getSettings().getUserAgentString(), TAG );
        setupWebView();

        new SsoLauncher(this).launch("Rightway", flowName, operationId);
    }

    /**
     * Holds the activity so the script callbacks can reach its WebView, host and pendingUrl.
     */
    class JsBridge {
        LaunchRightwayActivity activity;

        JsBridge(LaunchRightwayActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void pxwebssofailed(String url) {
            // JavascriptInterface methods run on a WebView background thread, so the fragment work
            // is posted to the UI thread.
            activity.webView.post(new Runnable() {
                @Override
                public void run() {
                    // Ignores the call when the activity is gone or the shown page is not on the
                    // session host.
                    if (AppUtils.isActivityDestroyed(activity) || !isSessionHostPage()) return;
                    String tag = SsoWebFragment.Companion.getTag();
                    // The SSO fragment gets pendingUrl, and the activity is set as its listener so
                    // its result reaches this activity.
                    SsoWebFragment fragment = SsoWebFragment.newInstanceForMigration(activity.pendingUrl, AppUtils.getUserType(), true);
                    fragment.setSettingsListener(activity);
                    FragmentNavigator.addFragmentOptionalBackStack(activity, fragment, tag, true);
                }
            });
        }

        private boolean isSessionHostPage() {
            String currentUrl = activity.webView.getUrl();
            if (currentUrl == null || TextUtils.isEmpty(activity.host)) return false;
            String currentHost = Uri.parse(currentUrl).getHost();
            return activity.host.equalsIgnoreCase(currentHost);
        }
    }
}
