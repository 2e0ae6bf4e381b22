/*
 * Shows a splash screen, then after 1.5 seconds finishes itself and opens the next screen, chosen
 * from the login, session and account state. onCreate saves the intent's data URI in deepLinkUri
 * and checks for root; on a normal device it posts finishRunnable to handler, and onDestroy
 * removes it again, while on a rooted device it shows a dialog instead. onAfterToolbarSetup puts a
 * branding icon, or a bundled fallback, above the splash text. The companion's start and launch
 * open this screen as the only activity in a new task, and navigateNext picks the destination and
 * passes on the deep link or notification extras.
 */
package com.fenrimex.android.v2Sequoia.presentation.ui.activity

import app.adapter.base.CategoryLoader
import app.analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.base.BaseActivity
import com.bumptech.glide.Glide
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.global.SessionTimeout
import com.fenrimex.android.ui.dashboard.activities.HomePagerActivity
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.BrandingUtil
import com.fenrimex.android.utils.UiUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * A splash screen activity that opens the next screen after a short delay:
 * the dashboard, the login screen or the intro flow, depending on the saved session.
 */
class SplashActivity : BaseActivity() {

    private lateinit var rootLayout: LinearLayout
    private var deepLinkUri: String? = null
    private val handler = Handler()
    /**
     * Kept as a field so that onDestroy removes the same instance that was posted.
     */
    private var finishRunnable: Runnable? = null

    public override fun getTimeoutMillis(): Long {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        autoLogout = false
        // Must run before the delayed navigateNext, which reads deepLinkUri.
        readDeepLink()
        AppPref.setForceUpgradeShown(false)
        // navigateNext lives in the companion object, so the activity is passed in explicitly.
        finishRunnable = Runnable { navigateNext(this@SplashActivity) }
        val isRootedDevice = AppUtils.isDeviceRooted(this, true)
        if (!isRootedDevice) {
            handler.postDelayed(finishRunnable!!, 1500)
        } else {
            // Nothing is posted on this path, so no navigation happens; pressing OK clears local
            // data and cache and closes the screen.
            UiUtils.buildAlertDialog(this@SplashActivity, "Root detected!", "This device is rooted, Brightleaf can not run on rooted devices for security reasons.", getString(R.string.ok)) { _, _ ->
                AppUtils.clearLocalData()
                AppUtils.clearCache()
                finish()
            }
        }
        // The messaging token is requested only when a device token is already stored and the
        // new-token flag is not set.
        if (!AppPref.isNewDeviceTokenSet() && AppPref.getDeviceToken() != null) {
            startMessagingInit()
        }
    }

    private fun readDeepLink() {
        val data = intent.data
        deepLinkUri = data?.toString()
    }

    override fun onDestroy() {
        // If the user leaves within the 1.5-second delay, this stops navigateNext from opening a
        // screen after the splash is gone.
        handler.removeCallbacks(finishRunnable!!)
        super.onDestroy()
    }

    override fun getLoaderCallback(): CategoryLoader? {
        return null
    }

    override fun onAfterToolbarSetup() {
        AppUtils.canNavigate("login")
        rootLayout = findViewById(R.id.root)
        val tvName = findViewById<TextView>(R.id.splash_text)
        loadSplashIcon(tvName)
        UiUtils.setDefaultStatusBar(window)
    }

    private fun loadSplashIcon(textView: TextView) {
        // The first lambda loads the branding URL through Glide at 60 by 60 dp; the second sets
        // the bundled ic_splash icon.
        BrandingUtil.openUrlOrDefault({ url ->
            Glide.with(this).load(url).override(UiUtils.dpToPx(60), UiUtils.dpToPx(60))
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(resource: Drawable, model: Any,
                                       target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            // The listener callback is not guaranteed to run on the main thread,
                            // so the view change is posted there. Returning true tells Glide the
                            // result is handled here rather than by its target.
                            runOnUiThread {
                                textView.setCompoundDrawablesWithIntrinsicBounds(null, resource, null, null)
                            }
                            return true
                        }

                        // A failed load falls back to the same bundled icon as when there is no
                        // URL.
                        override fun onLoadFailed(e: GlideException?, model: Any?,
                                       target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                            runOnUiThread {
                                textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_splash, 0, 0)

                            }
                            return true
                        }

                    }).submit()
        }, { textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_splash, 0, 0) })
    }

    fun startMessagingInit() {
        // Runs the token request on its own thread so that onCreate is not held up.
        Thread { initMessaging() }.start()
    }

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, SplashActivity::class.java)
            // Clearing the task makes the splash the only activity; the zero transitions remove
            // the animation, and only an Activity can set them.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
        }

        fun launch(context: Context, fromNotification: Boolean, notificationId: String?) {
            val intent = Intent(context, SplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            if (fromNotification) {
                intent.putExtra("fromNotification", true)
                intent.putExtra("notificationId", notificationId)
            } else {
                // Outside the notification path an id is passed only when it starts with https, so
                // a value beginning with https is kept and a plain numeric id is dropped.
                if (!UiUtils.isEmptyText(notificationId)) {
                    if (notificationId?.startsWith("https") == true) {
                        intent.putExtra("notificationId", notificationId)
                    }
                }
            }
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
        }

        private fun navigateNext(activity: SplashActivity) {
            // The splash finishes first. Where canNavigate("login") blocks a launch below, no
            // screen is opened from here.
            activity.finish()
            // The first branch needs a login, no database error, a session timeout that is neither
            // active nor expired, and no PIN; the home screen then gets the deep link if there is
            // one.
            if (AppUtils.isLoggedIn() && !AppPref.isDbError() && !SessionTimeout.isActive
                            && !SessionTimeout.isExpired
                            && !AppUtils.isPinRequired()) {
                if (!UiUtils.isEmptyText(activity.deepLinkUri))
                    HomePagerActivity.launchFromNotification(activity, false, false, false, activity.deepLinkUri)
                else
                    HomePagerActivity.launch(activity, false, false, false)
            } else if (AppUtils.isLoggedIn() && !AppPref.isDbError()) {
                // Logged in, but the session timed out or a PIN is needed: analytics user
                // properties are cleared, fingerprint state is reset, and the user goes to intro
                // step 5 if the account is not activated, otherwise to login.
                AnalyticsTracker.clearUserProperties()
                if (!AppPref.isAccountActivated()) {
                    IntroActivityV3.launch(activity, 5)
                } else {
                    if (AppUtils.canNavigate("login")) {
                        LoginActivityV3.start(activity, true, false, null, null, false, 0, null)
                    }
                }
                AppPref.setFingerPrintAuthenticated(false)
            } else {
                // Not logged in, or a database error: a saved API token together with the
                // dashboard-redirect flag leads home, or to intro step 5 if the account is not
                // activated.
                if (!TextUtils.isEmpty(AppPref.getApiToken())
                        && AppPref.isDashboardRedirect()) {
                    if (!AppPref.isAccountActivated()) {
                        IntroActivityV3.launch(activity, 5)
                    } else {
                        HomePagerActivity.launch(activity, false, false, false)
                    }
                } else if (TextUtils.isEmpty(AppPref.getUserDetails().email)) {
                    if (AppUtils.canNavigate("login"))
                        IntroActivityV3.launch(activity, 0)
                } else {
                    // The order of precedence is the notification flag, then a notification id,
                    // then the deep link.
                    val fromNotification = activity.intent.getBooleanExtra("fromNotification", false)
                    val notificationId = activity.intent?.getStringExtra("notificationId")
                    if (AppUtils.canNavigate("login"))
                        if (fromNotification) {
                            IntroActivityV3.launchWithFromNotification(activity, 5, fromNotification, notificationId)
                        } else {
                            if (!UiUtils.isEmptyText(notificationId)) {
                                IntroActivityV3.launchWithFromNotification(activity, 5, false, notificationId)
                            } else {
                                if (!UiUtils.isEmptyText(activity.deepLinkUri)) {
                                    IntroActivityV3.launchWithFromNotification(activity, 5, false, activity.deepLinkUri)
                                } else {
                                    // Reached only when all three are empty, so the intro gets no
                                    // notification or link data.
                                    IntroActivityV3.launchWithFromNotification(activity, 5, fromNotification, notificationId)
                                }
                            }
                        }
                }
            }
            // Runs after every branch, including those that opened no screen.
            SessionTimeout.disable()
        }

        private fun initMessaging() {
            // Asks Firebase Messaging for the registration token.
            com.google.firebase.messaging.FirebaseMessaging.getInstance().token
        }

    }
}
