/*
 * Hosts a WebViewFragment for a PX route inside a fragment container and sends permission results
 * either to a registered listener or to that fragment. onCreate reads the url, title and flags
 * from the intent, optionally records the url as a redirect target, and replaces the container
 * with a new WebViewFragment. All four launch helpers start nothing when the url is null or empty,
 * and they start the activity for a result with request code 5.
 */
package com.fenrimex.android.ui.common.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.adapter.base.PermissionResultListener
import app.adapter.base.CategoryLoader
import app.ui.base.BaseActivity
import app.ui.base.FragmentNavigator
import app.ui.base.LoadingFragment
import app.webview.WebViewFragment
import com.fenrimex.android.R
import com.fenrimex.android.utils.UiUtils.setLightStatusBarFlag
import com.fenrimex.android.utils.UiUtils.setWindowStatusBarColor

class PXRoutesWebviewActivityV2 : BaseActivity() {

    // The interface to handle lifecycle of permission handler
    private var permissionHandler: PermissionResultListener? = null

    private var webViewTitle: String? = null
    private var url: String? = null
    private var fromNative: Boolean = false
    /**
     * Readable by other classes but set only from the "isFromMoreOption" extra in onCreate,
     * defaulting to 0.
     */
    var moreOption: Int = 0
        private set

    fun setPermissionHandler(handler: PermissionResultListener?) {
        permissionHandler = handler
    }

    override fun getLoaderCallback(): CategoryLoader? {
        return null
    }

    override fun getTimeoutMillis(): Long = 0L

    /**
     * super is not called, so back only triggers onRefresh when the container holds a
     * LoadingFragment and otherwise does nothing.
     */
    override fun onBackPressed() {
        val f = FragmentNavigator.findFragmentInContainer(this)
        if (f is LoadingFragment) {
            f.onRefresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Screen transition animations
        primaryColor = R.anim.fragment_enter
        accentColor = R.anim.fragment_exit
        setContentView(R.layout.activity_async_fragment_container)
        intent?.let {
            webViewTitle = it.getStringExtra("webviewTitle")
            url = it.getStringExtra("url")
            fromNative = it.getBooleanExtra("isFromNative", false)
            if (it.getBooleanExtra("isUniversalLinkPresent", false)) {
                // Runs before the fragment is created, so the redirect target is recorded before
                // the page starts loading.
                setRedirectTarget(url)
            }
            moreOption = it.getIntExtra("isFromMoreOption", 0)
        }


        // The fragment is replaced on every onCreate, including recreation, so a fresh
        // WebViewFragment is built each time.
        FragmentNavigator.replaceFragment(
            this,
            WebViewFragment.newInstance(url,  webViewTitle,fromNative),
            WebViewFragment.TAG
        )
        setWindowStatusBarColor(
            window,
            ContextCompat.getColor(this, R.color.brand_blue_v2_normal)
        )
        setLightStatusBarFlag(window.decorView)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Normal permission grant function
        val f = FragmentNavigator.findFragmentByTag(this, WebViewFragment.TAG)

        // Trigger listener from webview
        permissionHandler?.apply {
            // The listener is invoked only when the tagged fragment is a WebViewFragment. Because
            // apply returns the non-null listener, the run branch is skipped whenever a listener
            // is set.
            if (f is WebViewFragment) {
                onPermissionResult(requestCode, permissions, grantResults)
            }
        } ?: run {

            if (f is WebViewFragment) {
                // With no listener registered, the fragment handles the result directly.
                f.onPermissionResult(requestCode, permissions, grantResults)
            }
        }
    }

    companion object {
        @JvmStatic
        fun launch(activity: Activity, url: String?, webViewTitle: String?,fromNative: Boolean) {
            if (!TextUtils.isEmpty(url)) {
                val i = Intent(activity, PXRoutesWebviewActivityV2::class.java)
                i.putExtra("url", url)
                i.putExtra("webviewTitle", webViewTitle)
                i.putExtra("isFromNative", fromNative)

                activity.startActivityForResult(i, 5)
            }
        }

        fun launchWithMoreOption(activity: Activity, url: String?, webViewTitle: String?,fromNative: Boolean,moreOption :Int) {
            if (!TextUtils.isEmpty(url)) {
                val i = Intent(activity, PXRoutesWebviewActivityV2::class.java)
                i.putExtra("url", url)
                i.putExtra("webviewTitle", webViewTitle)
                i.putExtra("isFromNative", fromNative)

                // Both branches store the same extra, so any moreOption value reaches onCreate
                // unchanged.
                when(moreOption){
                    1->{
                        i.putExtra("isFromMoreOption", moreOption)
                    }else->{
                        i.putExtra("isFromMoreOption", moreOption)
                    }

                }
                activity.startActivityForResult(i, 5)
            }
        }

        fun launchWithUniversalLink(activity: Activity, url: String?, webViewTitle: String?, fromNative: Boolean, isUniversalLinkPresent: Boolean) {
            if (!TextUtils.isEmpty(url)) {
                val i = Intent(activity, PXRoutesWebviewActivityV2::class.java)
                i.putExtra("url", url)
                i.putExtra("webviewTitle", webViewTitle)
                i.putExtra("isFromNative", fromNative)
                // onCreate passes the url to setRedirectTarget only when this flag is true.
                i.putExtra("isUniversalLinkPresent", isUniversalLinkPresent)

                activity.startActivityForResult(i, 5)
            }
        }

        /**
         * Started through the fragment, so the result returns to that fragment's onActivityResult
         * rather than the activity's.
         */
        fun launchFromFragment(fragment: Fragment, url: String?, webViewTitle: String?,fromNative: Boolean) {
            if (!TextUtils.isEmpty(url)) {
                val i = Intent(fragment.activity, PXRoutesWebviewActivityV2::class.java)
                i.putExtra("url", url)
                i.putExtra("webviewTitle", webViewTitle)
                i.putExtra("isFromNative", fromNative)
                fragment.startActivityForResult(i, 5)
            }
        }
    }

}
