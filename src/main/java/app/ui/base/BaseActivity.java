/*
 * Hosts the lifecycle behaviour shared by every screen that extends it. onCreate registers a local
 * broadcast receiver for four actions: session expiry, force upgrade, a second session-expiry
 * action that clears the session, and database error. onDestroy unregisters it. Each handler acts
 * at once when the activity is resumed; otherwise it sets a pending flag that onResume later
 * consumes, and onResume then decides whether to send the user to the login screen. The
 * currentDialog field tracks the one dialog this class manages, and the error and redirect paths
 * check it before replacing it. showLoading and hideLoading share one delayed runnable, and
 * onStart creates a network monitor that onStop stops again.
 */
package app.ui.base;

import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;
import app.dialogs.ErrorDialog;
import app.dialogs.LoadingDialog;
import app.dialogs.OverlayDialog;
import app.dialogs.PromptDialog;
import app.adapter.base.CategoryLoader;
import app.adapter.base.MessageListener;
import app.adapter.base.RetryListener;
import app.notification.ui.NotificationsListFragment;
import app.sync.QueueJob;
import app.throttle.ImageRequestListener;

import org.parceler.Parcels;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.RequestBuilder;
import com.google.android.material.appbar.AppBarLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.NetworkMonitor;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.global.SessionTimeout;
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse;
import com.fenrimex.android.ui.dashboard.activities.HomePagerActivity;
import com.fenrimex.android.ui.userengagement.EngagementHelper;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingV2Util;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.DocumentUtils;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.IntroActivityV3;
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.LoginActivityV3;
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.SplashActivity;

import java.util.List;

/**
 * Class to hold common functionality for all activity classes
 */
public abstract class BaseActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener, MessageListener, RetryListener {

    /**
     * Passed as the tag argument to the dialog helpers.
     */
    private static final String sourceTag = BaseActivity.class.getSimpleName();
    /**
     * Static, so it is shared by every instance; it holds the message of the last database-error
     * or session-expiry broadcast so onResume can replay it after a deferred event.
     */
    protected static String lastMessage;
    protected int defaultStyle = 2131296727;
    /**
     * Gates both needsLoginRedirect and the timeout touch in onPause; the network listener sets it
     * back to true.
     */
    protected boolean autoLogout = true;
    protected boolean showHomeUp = true;
    /**
     * Controls the logo: true shows it, false makes it INVISIBLE, which keeps its layout space
     * rather than collapsing it.
     */
    protected boolean toolbarVisible = true;
    /**
     * When true, needsLoginRedirect returns false regardless of session state.
     */
    protected boolean blockRedirect;
    /**
     * When true, also vetoes needsLoginRedirect.
     */
    protected boolean skipResumeFlow;
    protected RelativeLayout titleBarLayout;
    protected ImageView loadingImage;
    /**
     * Forwarded to the login screen when non-empty, and it also decides whether HomePagerActivity
     * finishes during a login redirect.
     */
    protected String redirectTarget;
    protected int primaryColor;
    protected int secondaryColor;
    protected int tertiaryColor;
    protected int accentColor;
    /**
     * Static, so one value is shared across all instances: the status bar colour captured before
     * the splash overlay replaces it. Zero means there is nothing to restore.
     */
    private static int savedWindowColor;
    /**
     * Set the first time a session dialog is shown from the broadcast; only onRetry resets it.
     */
    private boolean sessionExpiredHandled = false;
    /**
     * Last message from a session-expiry broadcast; it is also the text of the LoadingDialog built
     * by showSessionDialog.
     */
    private String sessionMessage = "";
    /**
     * Either set through setCurrentDialog or created by showSessionDialog. clearDialog nulls it,
     * but dismissCurrentDialog does not.
     */
    private Dialog currentDialog = null;
    private ProgressBar loadingSpinner;
    /**
     * True only between onResume and onPause; the handlers read it to decide whether to act now or
     * defer.
     */
    private boolean resumed;
    /**
     * Each pending flag is cleared and acted on by onResume.
     */
    private boolean pendingSessionDialog;
    private boolean pendingForceUpgrade;
    private ForceUpgradeResponse pendingUpgradeResponse;
    private boolean pendingDbErrorRetry;
    private boolean pendingSessionRetry;
    private ImageView syncIcon;
    private Animation spinAnimation;
    private boolean pendingLogin;
    private Toolbar toolbar;
    /**
     * Registered for exactly the four actions added in onCreate; any other action falls through
     * the switch and is ignored.
     */
    private final BroadcastReceiver sessionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Guards against a broadcast without an action, which the switch cannot handle.
            if (intent == null || intent.getAction() == null) return;
            switch (intent.getAction()) {
                case "SESSION_EXPIRED":
                    sessionMessage = intent.getStringExtra("message");
                    // All three conditions must hold to show the helper's dialog. Otherwise, for
                    // example with an empty message, showSessionExpiredDialog shows the
                    // LoadingDialog now or defers it until resume.
                    if (!TextUtils.isEmpty(sessionMessage) && AppUtils.isSessionMessageValid(sessionMessage) && resumed) {
                        dismissCurrentDialog();
                        // Shows the dialog at most once until onRetry clears the flag,
                        // so repeated broadcasts do not stack dialogs.
                        if (!sessionExpiredHandled) {
                            sessionExpiredHandled = true;
                            if (!AppUtils.isActivityUnavailable(BaseActivity.this)) {
                                DialogUtils.showSessionExpiredDialog(
                                    BaseActivity.this,
                                    sessionMessage,
                                    null,
                                    sourceTag,
                                    BaseActivity.this,
                                    true,
                                    AppPref.alwaysEnabled()
                                );
                            }
                        }
                    } else {
                        showSessionExpiredDialog();
                    }
                    break;

                case "FORCE_UPGRADE":
                    // handleForceUpgrade accepts a null response; that case ends in the plain
                    // error dialog with an empty message.
                    ForceUpgradeResponse st = (ForceUpgradeResponse) Parcels.unwrap(intent.getParcelableExtra("forceUpgradeResponse"));
                    handleForceUpgrade(st);
                    break;

                case "okta_session_expired":
                    // The message is stored in the static field before the handler runs, so a
                    // deferred handler can replay it from onResume.
                    setLastMessage(intent.getStringExtra("message"));
                    handleOktaSessionExpired(lastMessage);
                    break;

                case "DB_ERROR":
                    setLastMessage(intent.getStringExtra("message"));
                    handleDbError(lastMessage);
                    break;
            }
        }
    };
    private int retryCount = 0;
    private long lastTimestamp = 0L;
    private NetworkMonitor networkMonitor = null;
    private boolean offlineRecovered = false;

    /**
     * Nulls the field after stopping, so a repeated call does nothing.
     */
    private void closeNetworkMonitor() {
        if (networkMonitor != null) {
            networkMonitor.stop();
            networkMonitor = null;
        }
    }

    private static void setLastMessage(String message) {
        lastMessage = message;
    }

    /**
     * Fallback used by setupToolbar when the layout has no R.id.toolbar. Each text starts as the
     * app name and is replaced only if the matching getter returns non-null.
     */
    private void setupCustomToolbar() {
        titleBarLayout = findViewById(R.id.titleBar);
        if(titleBarLayout!=null) {
            TextView tvTitle = titleBarLayout.findViewById(R.id.toolbar_title);
            TextView tvSubtitle = titleBarLayout.findViewById(R.id.toolbar_subtitle);
            if(tvTitle!=null) {
                tvTitle.setText(R.string.app_name);
                if(getTitleText()!=null) {
                    tvTitle.setText(getTitleText());
                }
            }
            if(tvSubtitle!=null) {
                tvSubtitle.setText(R.string.app_name);
                if (getSubtitleText() != null) {
                    tvSubtitle.setText(getSubtitleText());
                }
            }
            // The back arrow and the logo are looked up in the whole activity, not just inside
            // titleBarLayout.
            View backArrow = findViewById(R.id.backArrow);
            if (backArrow != null) {
                backArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
            }

            View logo = findViewById(R.id.logo);
            if (logo != null) {
                logo.setVisibility(toolbarVisible ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * Returns without redirecting while a LoadingDialog is showing, or while currentDialog holds
     * an OverlayDialog or PromptDialog, so such a dialog is never interrupted. Otherwise it
     * dismisses the dialog, marks the database error in preferences, clears the dashboard-redirect
     * flag and restarts at the splash screen.
     */
    private void redirectToSplash() {
        if(currentDialog instanceof LoadingDialog && currentDialog.isShowing())
        {
            return;
        }
        if (currentDialog instanceof OverlayDialog || currentDialog instanceof PromptDialog) {
            return;
        }
        dismissCurrentDialog();
        AppPref.setDbError(true);
        if (AppPref.isDashboardRedirect()) {
            AppPref.setDashboardRedirect(false);
        }
        // When a push-notification login is pending and a notification is stored, its id is passed
        // to the splash screen; otherwise the splash screen is started plainly.
        if(pendingLogin && NotificationsListFragment.getPendingNotification()!=null) {
            SplashActivity.Companion.launch(
                    SequoiaApplication.getAppContext(),
                    pendingLogin,
                    NotificationsListFragment.getPendingNotification().getId()
            );
        } else {
            SplashActivity.Companion.start(SequoiaApplication.getAppContext());
        }
    }

    private void showUpgradeDialog(ForceUpgradeResponse st) {
        // Resolves to an empty string when the response is null or carries no message.
        String message =
            (st == null || TextUtils.isEmpty(st.getErrorMessage()))
                ? ""
                : st.getErrorMessage();

        Dialog dlg = new ErrorDialog(this, message, null);

        // The dialog is always built but shown only while the activity is usable. It is not stored
        // in currentDialog, so the guards elsewhere do not see it.
        if(!AppUtils.isActivityUnavailable(this)) {
            dlg.show();
        }
    }

    private void showForceUpgradeScreen(ForceUpgradeResponse response) {
        DialogUtils.showForceUpgradeDialog(
            this,
            sourceTag,
            response,
            AppPref.alwaysEnabled()
        );
    }

    /**
     * Applies the same guards as redirectToSplash, so an error never replaces a showing
     * LoadingDialog or a held OverlayDialog or PromptDialog.
     */
    private void showErrorDialog(String message) {
        if(currentDialog instanceof LoadingDialog && currentDialog.isShowing())
        {
            return;
        }
        if (currentDialog instanceof OverlayDialog || currentDialog instanceof PromptDialog) {
            return;
        }

        dismissCurrentDialog();
        DialogUtils.showErrorDialog(this, message, true, AppPref.alwaysEnabled());
    }

    /**
     * Invoked by the QueueJob started in startRefreshTask. It returns early once the activity is
     * finishing or destroyed, so views are not touched after teardown.
     */
    private void onLoadTimeout() {
        if (isDestroyed() || isFinishing()) {
            return;
        }

        hideLoading();
        onLoadComplete();     // hook for subclasses
    }

    protected void onLoadComplete() {
        // To be overridden if needed
    }

    /**
     * The session is cleared immediately even when the redirect itself is deferred to the next
     * resume.
     */
    protected void handleOktaSessionExpired(String message) {
        AppUtils.clearSession();
        if (resumed) {
            redirectToSplash();
        } else {
            pendingSessionRetry = true;
            setLastMessage(message);
        }
    }


    /**
     * Redirects at once when resumed; otherwise it stores the message and a flag that onResume
     * replays.
     */
    protected void handleDbError(String message) {
        if (resumed) {
            redirectToSplash();
        } else {
            pendingDbErrorRetry = true;
            setLastMessage(message);
        }
    }

    /**
     * Ignored entirely while paused. With a non-null response, error code 2002 opens the
     * force-upgrade screen only if preferences say it has not been shown yet; 2001 opens it every
     * time. Any other code, or a null response, falls to the simple error dialog. Example: code
     * 2002 with the shown flag already set returns without showing anything.
     */
    protected void handleForceUpgrade(ForceUpgradeResponse response) {
        if (!resumed) {
            return;
        }
        if (response != null && response.getErrorCode() == 2002) {
            if (!AppPref.isForceUpgradeShown()) {
                showForceUpgradeScreen(response);
            }
            return;
        }
        if (response != null && response.getErrorCode() == 2001) {
            showForceUpgradeScreen(response);
        }
        else {
            showUpgradeDialog(response);
        }
    }

    /**
     * Adds the splash layout over the content frame to cover the screen, or removes it again. Any
     * existing overlay is removed first, so at most one is attached. Exceptions are caught and
     * ignored, so a failure leaves the screen as it was.
     */
    public void showSplashOverlay(boolean show) {
        try {
            if (show) {
                FrameLayout view = findViewById(android.R.id.content);
                if (view != null) {

                    if (view.findViewById(R.id.splashOverlay) != null)
                        view.removeView(findViewById(R.id.splashOverlay));

                    View overlay = getLayoutInflater().inflate(R.layout.layout_splash, null);
                    // The overlay takes the content frame's current measured width and height.
                    view.addView(overlay, view.getWidth(), view.getHeight());
                    AppCompatImageView loadingImg = overlay.findViewById(R.id.ivLoad);
                    String imageUrl = AppPref.getBrandIconUrl();

                    // With no brand URL, or no image view in the layout, the bundled drawable is
                    // loaded instead.
                    if (UiUtils.isEmptyText(imageUrl) || loadingImg == null) {
                        DocumentUtils.loadImageResource(
                                SequoiaApplication.getAppContext(),
                                R.drawable.image_jupiter_mono,
                                R.drawable.image_jupiter_mono,
                                loadingImg);
                    } else {
                        // A substring test, so a URL such as "logo.svg?v=1" also takes the Glide
                        // PictureDrawable path, which falls back to the bundled drawable on error.
                        if (imageUrl.contains(".svg")) {
                            RequestBuilder<PictureDrawable> requestBuilder = com.bumptech.glide.Glide.with(SequoiaApplication.getAppContext())
                                    .as(PictureDrawable.class)
                                    .error(R.drawable.image_jupiter_mono)
                                    .listener(new ImageRequestListener());
                            requestBuilder.load(Uri.parse(imageUrl)).into(loadingImg);
                        } else {
                            DocumentUtils.loadImageUrl(
                                    SequoiaApplication.getAppContext(),
                                    imageUrl,
                                    R.drawable.image_jupiter_mono,
                                    loadingImg);
                        }
                    }
                    // The current status bar colour is saved before the default replaces it, so
                    // the hide branch can restore it.
                    setSavedWindowColor(BrandingV2Util.INSTANCE.getWindowStatusBarColor(getWindow()));
                    UiUtils.setDefaultStatusBar(getWindow());
                }
            } else {

                FrameLayout view = findViewById(android.R.id.content);
                if (view != null) {
                    if (view.findViewById(R.id.splashOverlay) != null) {
                        view.removeView(findViewById(R.id.splashOverlay));
                        // A saved colour of zero is treated as none, so the status bar is left
                        // unchanged.
                        if(savedWindowColor!=0)
                            UiUtils.setWindowStatusBarColor(getWindow(), savedWindowColor);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the dialog now when resumed; otherwise the flag makes onResume call back into this
     * method.
     */
    protected void showSessionExpiredDialog() {
        if(resumed) {
            showSessionDialog();
        } else {
            pendingSessionDialog = true;
        }
    }

    /**
     * Reuses currentDialog if it is already a LoadingDialog. Otherwise it dismisses the current
     * dialog and builds a new one whose callback, clearDialog, nulls the field. The dialog is
     * shown only if it is not already showing and the activity is usable.
     */
    private void showSessionDialog() {
        if (!(currentDialog instanceof LoadingDialog)) {
            dismissCurrentDialog();
            currentDialog = new LoadingDialog(BaseActivity.this, sessionMessage, this::clearDialog);

            if (currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
        }
        if (currentDialog != null) {
            if (!currentDialog.isShowing() && !AppUtils.isActivityUnavailable(this)) {
                currentDialog.show();
            }
        }
    }

    /**
     * startRefreshTask passes this loader, together with getTimeoutMillis, into the QueueJob it
     * starts.
     */
    public abstract CategoryLoader getLoaderCallback();

    public abstract long getTimeoutMillis();

    /**
     * onPostCreate passes this value to EngagementHelper; the default is null.
     */
    protected String getEngagementScreenName() {
        return null;
    }

    public int getSavedWindowColor() {
        return savedWindowColor;
    }

    /**
     * Writes to the custom title bar when setupCustomToolbar found one, otherwise to the Toolbar.
     * Before setupToolbar runs both are null, so the call does nothing.
     */
    protected void setSubtitleText(String subtitleText) {
        if (titleBarLayout != null) {
            TextView tvSubtitle = titleBarLayout.findViewById(R.id.toolbar_subtitle);
            if (tvSubtitle != null) {
                tvSubtitle.setText(subtitleText);
            }
        } else {
            if (toolbar != null) {
                TextView tvSubtitle = toolbar.findViewById(R.id.toolbar_subtitle);
                if (tvSubtitle != null) {
                    tvSubtitle.setText(subtitleText);
                }
            }
        }
    }

    /**
     * Same routing as setSubtitleText, applied to the title view.
     */
    protected void setTitleText(String titleText) {
        if(titleBarLayout!=null) {
            TextView tvTitle = titleBarLayout.findViewById(R.id.toolbar_title);
            if (tvTitle != null) {
                tvTitle.setText(titleText);
            }
        } else {
            if (toolbar != null) {
                TextView tvTitle = toolbar.findViewById(R.id.toolbar_title);
                if (tvTitle != null) {
                    tvTitle.setText(titleText);
                }
            }
        }
    }

    protected String getSubtitleText() {
        return null;
    }

    protected String getTitleText() {
        return null;
    }

    /**
     * setupToolbar recognises only 20 and 18; the default of 0, or any other value, keeps the size
     * set in the layout.
     */
    protected float getTitleTextSize() {
        return 0;
    }

    public void setRedirectTarget(String RedirectTarget) {
        this.redirectTarget = RedirectTarget;
    }

    public String getRedirectTarget() {
        return redirectTarget;
    }

    /**
     * Requires autoLogout, an activated account, and neither veto flag set, plus any one of: an
     * active timeout, an expired timeout, or no fingerprint authentication. Example: autoLogout
     * true, timeout expired, account activated, no vetoes gives true, whatever the fingerprint
     * state is.
     */
    public boolean needsLoginRedirect() {
        return autoLogout
                && (SessionTimeout.isActive()
                || SessionTimeout.isExpired()
                || !AppPref.isFingerPrintAuthenticated()
        )
                && AppPref.isAccountActivated()
                && !blockRedirect
                && !skipResumeFlow;
    }

    /**
     * Clearing the flag lets the next session-expiry broadcast show its dialog again.
     */
    @Override
    public void onRetry() {
        sessionExpiredHandled = false;
    }

    @Override
    public void onClick(View view) {
        // To Override
    }

    /**
     * Messages that arrive while paused are dropped, not deferred.
     */
    @Override
    public void showErrorText(String message) {
        if (resumed) {
            showErrorDialog(message);
        }
    }

    public void onTaskResult(int taskId, Bundle args) {
        // To be overridden
    }

    /**
     * With a 3000 ms delay the loading image and spinner appear only if the job is still running
     * after three seconds, while the sync animation starts at once. Offline, a toast is shown and
     * no job starts.
     */
    public void startRefreshTask() {
        if (ApiResponseHandler.isNetworkAvailable()) {
            showLoading(3000);

            new QueueJob(
                getTimeoutMillis(),
                getLoaderCallback(),
                this::onLoadTimeout
            ).start();

        } else {
            UiUtils.showToast(getString(R.string.check_network_connection));
        }
    }

    protected void onAfterToolbarSetup() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning here skips receiver registration and screen tracking for a screen that is
        // being replaced by the splash screen.
        if (AppUtils.needsSplashRedirect(this, false) && !(this instanceof SplashActivity)) {
            // Redirect to SplashActivity
            SplashActivity.Companion.start(this);
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("SESSION_EXPIRED");
        filter.addAction("FORCE_UPGRADE");
        filter.addAction("okta_session_expired");
        filter.addAction("DB_ERROR");
        // A local broadcast manager keeps these actions within the app process.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this)
                .registerReceiver(sessionReceiver, filter);

        // Track current screen for Analytics
        AnalyticsTracker.trackScreen(this, ScreenNameMapper.getScreenName(this));
    }

    /**
     * Subclasses call this after their layout is set. startSyncAnimation also loads the animation
     * lazily if this was skipped.
     */
    protected void initLoadingViews() {
        syncIcon = findViewById(R.id.sync_icon);
        spinAnimation = AnimationUtils.loadAnimation(
                SequoiaApplication.getAppContext(),
                R.anim.spin_animation);
    }

    /**
     * Example: 40 percent becomes a factor of 0.4, and on a 2000 px screen that gives 800 px.
     */
    protected void setAppBarHeightPercent(int percent, AppBarLayout appBarLayout) {
        setAppBarHeight(percent / 100f, appBarLayout);
    }

    protected void setAppBarHeight(float factor, AppBarLayout appBarLayout) {
        if (appBarLayout != null) {
            ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            // The result is rounded to whole pixels and is based on the full display height, not
            // on the window.
            params.height = Math.round(screenHeight * factor);
            appBarLayout.setLayoutParams(params);
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the temporary process id to -1; onStop sets it to the current process id.
        AppPref.setProcessIdTemp(-1);
        // The receiver is unregistered before super.onDestroy, so no broadcast reaches a destroyed
        // activity.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(sessionReceiver);
        super.onDestroy();
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The action bar's up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // The timeout is touched only for fingerprint-authenticated sessions, so the idle time is
        // measured from when the user left.
        if (autoLogout && AppPref.isFingerPrintAuthenticated()) {
            SessionTimeout.touch(); // Touch the timestamp
        }
        // Cleared before super, so broadcasts that arrive during the pause are deferred.
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so the subclass layout already exists when the toolbar is looked
        // up; onAfterToolbarSetup runs after the toolbar is in place.
        EngagementHelper.getEngagementHelper().updateEngagementStateFor(getEngagementScreenName());
        setupToolbar();
        onAfterToolbarSetup();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Set before the pending checks, because the handlers they call read this flag.
        resumed = true;

        if (AppUtils.needsSplashRedirect(this, false) && !(this instanceof SplashActivity)) {
            SplashActivity.Companion.start(this);
            // Returning here leaves the pending flags set for a later resume.
            return;
        }

        // This is an else-if chain, so only one pending event is handled per resume. Example: with
        // both a session dialog and a database error pending, the dialog shows now and the
        // redirect waits for the next resume.
        if(pendingSessionDialog) {
            pendingSessionDialog = false;
            showSessionExpiredDialog();
        } else if(pendingForceUpgrade) {
            pendingForceUpgrade = false;
            handleForceUpgrade(pendingUpgradeResponse);
        } else if(pendingDbErrorRetry) {
            pendingDbErrorRetry = false;
            handleDbError(lastMessage);
        } else if(pendingSessionRetry) {
            pendingSessionRetry = false;
            handleDbError(lastMessage);
        }
        // The timeout and analytics user data are cleared before leaving. The login screen opens
        // only when the login flow is enabled, but the fingerprint flag and pendingLogin are reset
        // in either case.
        if (needsLoginRedirect()) {
            SessionTimeout.disable(); // clears timeout
            AnalyticsTracker.clearUserProperties(); //  Clear user-specific Analytics data
            if(AppUtils.isFlowEnabled("login")) {
                if (!UiUtils.isEmptyText(redirectTarget)) {
                    LoginActivityV3.Companion.start(this, true, pendingLogin, redirectTarget, null, false, -1, null);
                } else {
                    LoginActivityV3.Companion.start(this, true, pendingLogin, null, null, false, -1, null);
                }
                // The home screen closes itself only when the login screen has somewhere to return
                // to, either a pending notification or a redirect target.
                if (this instanceof HomePagerActivity && (pendingLogin || !UiUtils.isEmptyText(redirectTarget))) {
                    finish();
                }
                onLoginRedirectDone();
            }
            AppPref.setFingerPrintAuthenticated(false);
            pendingLogin = false;
        }
        else if(pendingLogin) {
            // On the login, intro and splash screens the flag is kept, so the read broadcast fires
            // once a regular screen resumes.
            if (!(this instanceof LoginActivityV3)
                    && !(this instanceof IntroActivityV3)
                    && !(this instanceof SplashActivity)) {
                Intent intent = new Intent("push_notification_read");
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(SequoiaApplication.getAppContext()).sendBroadcast(intent);
                pendingLogin = false;
            }
        }
    }

    @Override
    protected void onStart() {
        // The monitor is rebuilt on every start, and onStop stops it.
        if (networkMonitor != null && networkMonitor.getActivity() != this) {
            closeNetworkMonitor();
        }

        networkMonitor = new NetworkMonitor(this);
        // Both callbacks do the same thing: the first connectivity event after each start shows
        // the splash overlay and re-enables autoLogout. onStop resets offlineRecovered, so this
        // can happen again after the next start.
        networkMonitor.setListener(new NetworkMonitor.StateListener() {
            @Override
            public void onDisconnected() {
                if (!offlineRecovered) {
                    showSplashOverlay(true);
                    offlineRecovered = true;
                    autoLogout = true;
                }
            }

            @Override
            public void onConnected() {
                if (!offlineRecovered) {
                    showSplashOverlay(true);
                    offlineRecovered = true;
                    autoLogout = true;
                }
            }
        });
        if (networkMonitor != null) {
            networkMonitor.start();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Stores the current process id as the temporary id; onDestroy resets it to -1.
        AppPref.setProcessIdTemp(AppPref.getProcessId());
        closeNetworkMonitor();
        offlineRecovered = false;
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true without calling super, so every touch that reaches the activity itself is
        // treated as consumed.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Regaining focus removes any splash overlay, such as the one added by the network
        // listener or by finish.
        if (hasFocus) {
            showSplashOverlay(false);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    protected void onLoginRedirectDone() {

    }

    /**
     * Dialogs shown elsewhere register here so that the guards in redirectToSplash and
     * showErrorDialog can see them.
     */
    public void setCurrentDialog(Dialog currentDialog) {

        this.currentDialog = currentDialog;
    }

    /**
     * Close callback of the LoadingDialog; the status argument is ignored.
     */
    private void clearDialog(boolean sessionStatus) {
        currentDialog = null;
    }

    public void setPendingLogin(boolean pendingLogin) {
        this.pendingLogin = pendingLogin;
    }

    public boolean isPendingLogin() {
        return pendingLogin;
    }

    public void setSavedWindowColor(int savedWindowColor) {
        // Writes the static field, so every instance sees the new colour.
        this.savedWindowColor = savedWindowColor;
    }

    /**
     * The title falls back to the app name when getTitleText returns null, and the subtitle does
     * the same. Without an R.id.toolbar view it delegates to setupCustomToolbar.
     */
    public void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(showHomeUp);
                actionBar.setDisplayShowTitleEnabled(false);
            }

            TextView title = findViewById(R.id.toolbar_title);
            if (title != null) {
                if (getTitleText() != null) {
                    title.setText(getTitleText());
                } else {
                    title.setText(getString(R.string.app_name));
                }

                if (getTitleTextSize() == 20) {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.twenty_sp));
                } else if (getTitleTextSize() == 18) {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.eighteen_sp));
                }
            }

            TextView subTitle = findViewById(R.id.toolbar_subtitle);
            if (subTitle != null) {
                if (getSubtitleText() != null) {
                    subTitle.setText(getSubtitleText());
                } else {
                    subTitle.setText(getString(R.string.app_name));
                }
            }

            View v = findViewById(R.id.logo);
            if (v != null) {
                v.setVisibility(toolbarVisible ? View.VISIBLE : View.INVISIBLE);
            }
        } else {
            setupCustomToolbar();
        }
    }

    @Override
    public void finish() {
        // The home screen covers itself with the splash overlay before it closes.
        if(this instanceof HomePagerActivity) {
            showSplashOverlay(true);
        }
        super.finish();
    }

    public void startSyncAnimation() {
        if(syncIcon!=null) {
            syncIcon.setVisibility(View.VISIBLE);
            // Loads the animation if initLoadingViews was not called first.
            if (spinAnimation == null) {
                spinAnimation = AnimationUtils.loadAnimation(SequoiaApplication.getAppContext(),
                        R.anim.spin_animation);
            }
            syncIcon.startAnimation(spinAnimation);
        }
    }

    public void stopSyncAnimation() {
        if (syncIcon != null) {
            syncIcon.clearAnimation();
            syncIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses only EngagementBottomSheet fragments; other fragments are left as they are.
     */
    public void dismissDialogFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        for (Fragment f : fragments) {
            if(f instanceof EngagementBottomSheet) {
                ((EngagementBottomSheet)f).dismiss();
            }
        }
    }

    /**
     * Shared by both loading views, so either view's postDelayed call makes both visible when it
     * fires.
     */
    private final Runnable showLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            if(loadingImage!=null) {
                loadingImage.setVisibility(View.VISIBLE);
            }
            if(loadingSpinner!=null) {
                loadingSpinner.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * The runnable's callbacks are removed from both views, so a show that is still waiting on its
     * delay is cancelled and cannot appear after the hide. Views passed in are re-enabled; null
     * entries are skipped.
     */
    protected void hideLoading(View... views) {
        if (loadingImage != null) {
            loadingImage.removeCallbacks(showLoadingRunnable);
            loadingImage.setVisibility(View.GONE);
        }
        if(loadingSpinner!=null) {
            loadingSpinner.removeCallbacks(showLoadingRunnable);
            loadingSpinner.setVisibility(View.GONE);
        }
        stopSyncAnimation();
        if (views != null) {
            for (View v : views) {
                if (v != null) {
                    v.setEnabled(true);
                }
            }
        }
    }

    /**
     * The reference is kept after dismissal, so later type checks on currentDialog still see this
     * dialog until it is replaced or cleared.
     */
    public void dismissCurrentDialog() {
        if (currentDialog != null) {
            if (currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
        }
    }

    /**
     * A delay of 0 shows the views at once; any other value posts the runnable. Any earlier
     * pending show is removed first, so repeated calls restart the delay instead of stacking it.
     * Views passed in are disabled until hideLoading re-enables them.
     */
    protected void showLoading(long delayMillis, View... views) {
        if (loadingImage != null) {
            loadingImage.removeCallbacks(showLoadingRunnable);

            if (delayMillis == 0L) {
                loadingImage.setVisibility(View.VISIBLE);
            } else {
                loadingImage.postDelayed(showLoadingRunnable, delayMillis);
            }
        }

        if (loadingSpinner != null) {
            loadingSpinner.removeCallbacks(showLoadingRunnable);

            if (delayMillis == 0L) {
                loadingSpinner.setVisibility(View.VISIBLE);
            } else {
                loadingSpinner.postDelayed(showLoadingRunnable, delayMillis);
            }
        }

        startSyncAnimation();

        if (views != null) {
            for (View v : views) {
                if (v != null) {
                    v.setEnabled(false);
                }
            }
        }
    }
    public Dialog getCurrentDialog() {
        return currentDialog;
    }

    // members the older change-e-mail, activate-card and virtual-care detail screens call
    /** Set by screens whose toolbar has no right-hand menu; this toolbar draws none. */
    protected boolean hideRightMenu;

    /** The spinner showLoading and hideLoading show and hide, for screens that have no gif. */
    protected void setLoadingSpinner(ProgressBar progressBar) {
        // A spinner set here gets the same delayed show and cancellation as the loading image.
        loadingSpinner = progressBar;
    }
}
