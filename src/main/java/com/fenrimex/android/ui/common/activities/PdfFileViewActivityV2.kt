/*
 * Shows a PDF in a PDFView and lets the user share it through a system chooser. launch or
 * launchFromFragment pass the docType, "resourcleLink" and pdfTitle extras. onCreate reads the
 * type and title and wires the back and share clicks. onAfterToolbarSetup then either loads a
 * local file at once or starts a download through ImageDownloader, with this activity as the
 * DownloadCallback. The companion flag launchInProgress is shared by every instance and decides
 * whether a started download finishes silently or reports a failed launch. fileLoaded gates
 * sharing, and the result Intent carries a "launchFailed" boolean.
 */
package com.fenrimex.android.ui.common.activities

import app.adapter.base.CategoryLoader
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.analytics.RequestBundleBuilder
import app.analytics.ScreenNameMapper
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.ui.base.BaseActivity
import com.github.barteksc.pdfviewer.PDFView
import com.fenrimex.android.R
import com.fenrimex.android.global.SequoiaApplication
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.ImageDownloader
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.UriFileUtils
import com.fenrimex.android.utils.setTextOrHide
import filedownload.DownloadCallback
import java.io.File
import java.util.LinkedHashMap

class PdfFileViewActivityV2 : BaseActivity(), DownloadCallback {

    /**
     * Read from the "resourcleLink" extra; a "content:" URI or a path starting with "/" is loaded
     * directly, and anything else is downloaded.
     */
    private var resourceLink: String? = null

    private var pdfTitle: String? = null

    /**
     * Set by loadPdf and onFileDownloaded; onClick refuses to share until it is true.
     */
    private var fileLoaded = false

    /**
     * The file shown on screen and later passed to FileProvider when sharing.
     */
    private var pdfFile: File? = null

    private var shareMenuItem: MenuItem? = null

    /**
     * Chooses the analytics events and the share subject; null or an unmatched value adds neither.
     */
    private var docType: String? = null

    companion object {

        private val TAG = PdfFileViewActivityV2::class.java.getSimpleName()

        /**
         * Static, so it outlives a single activity instance; each launch call sets it, and
         * onDownloadStarted reads and clears it.
         */
        private var launchInProgress = false;

        @JvmStatic
        fun launch(docType: String?, activity: Activity, resourceLink: String?, title: String?) {
            // run, takeIf and also yield null when the link is null or empty, so no activity
            // starts in that case.
            val apiCalled = resourceLink?.run {
                takeIf { isNotEmpty() }?.also {
                    val intent = Intent(activity, PdfFileViewActivityV2::class.java)
                    intent.putExtra("docType", docType)
                    // The key must match the one read back in onAfterToolbarSetup.
                    intent.putExtra("resourcleLink", resourceLink)
                    intent.putExtra("pdfTitle", title)
                    activity.startActivity(intent)

                }
            }

            // A null result means nothing was launched, and this toast is shown in its place.
            if (apiCalled == null) {
                UiUtils.showToast(UiUtils.getAppString(R.string.download_in_progress))
            }
            // Set whether or not an activity was started.
            launchInProgress = true
        }

        @JvmStatic
        fun launchFromFragment(docType: String?, fragment: Fragment, resourceLink: String?, title: String?) {
            // Same steps as launch, but the Intent is built from fragment.activity and started by
            // the fragment.
            val apiCalled = resourceLink?.run {
                takeIf { length > 0 }?.also {
                    val intent = Intent(fragment.activity, PdfFileViewActivityV2::class.java)
                    intent.putExtra("docType", docType)
                    intent.putExtra("resourcleLink", resourceLink)
                    intent.putExtra("pdfTitle", title)
                    fragment.startActivity(intent)

                }
            }

            if (apiCalled == null) {
                UiUtils.showToast(UiUtils.getAppString(R.string.download_in_progress))
            }
            launchInProgress = true
        }
    }

    /**
     * Registered as a property initializer, so registration happens during construction as the
     * Activity Result API requires; RESULT_OK from the chooser re-enables the share item.
     */
    private val shareResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            shareMenuItem?.isEnabled = true
        }
    }

    override fun getLoaderCallback(): CategoryLoader? {
        return null
    }

    override fun getTimeoutMillis(): Long {
        return 0L
    }

    /**
     * Zero is passed as the delay when showing.
     */
    override fun showProgress(show: Boolean) {
        if (show) {
            showLoading(0L)
        } else {
            hideLoading()
        }
    }

    override fun showMessage(message: String, logFailureRequest: LogFailureRequest) {

    }

    override fun onAfterToolbarSetup() {
        super.onAfterToolbarSetup()
        // Checked before the link is read; with no network the flag is cleared and the activity
        // closes without loading.
        if (!ApiResponseHandler.isNetworkAvailable()) {
            launchInProgress = false
	        UiUtils.showToast(this?.getString(R.string.error_try_again))
            finish()
            return
        }
        resourceLink = intent.getStringExtra("resourcleLink")
        initLoadingViews()
        // For example, a "content:" URI or "/docs/a.pdf" goes to loadPdf, any other string is
        // downloaded, and a null link also takes the loadPdf branch.
        if (resourceLink == null || resourceLink!!.startsWith("content:") || resourceLink!!.startsWith("/")) {
            loadPdf()

        } else {
            // The download reports back through onDownloadStarted or onFileDownloaded.
            ImageDownloader.loadImage(this, this, resourceLink, false)
        }
    }

    private fun loadPdf() {
        resourceLink?.let {
            if (resourceLink!!.startsWith("content:")) {
                // PDFView.fromFile needs a File, so the content URI is resolved to a filesystem
                // path first.
                pdfFile = File(UriFileUtils.getRealPathFromUri(SequoiaApplication.getAppContext(), Uri.parse(resourceLink)))

                findViewCached<PDFView>(R.id.pdfView)?.fromFile(pdfFile)?.load()
            } else {
                pdfFile = File(resourceLink!!)
                findViewCached<PDFView>(R.id.pdfView)?.fromFile(pdfFile)?.load()
            }
        }
        // Set after either branch runs, without waiting on the outcome of load().
        fileLoaded = true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> onBackPressed()
            R.id.iv_share -> {
                if (fileLoaded) {
                    sharePdf()
                } else {
                    // Show error that file has not loaded
					UiUtils.showToast(UiUtils.getAppString(R.string.unable_to_share_plan_summary))
                }
            }
        }
    }

    /**
     * fileOpen true logs an open event, false logs a share. benefitsBooklet and planSummary log
     * shares only, and benefitsBooklet swaps in a fresh user bundle instead of the one built here.
     */
    private fun logDocumentEvent(fileOpen: Boolean) {
        docType?.let { mappedDocType ->
            mappedDocType.takeIf { it.isNotEmpty() }?.let { docType ->
                var bundle: Bundle = RequestBundleBuilder().setContactId(docType).toBundle()
                when (docType) {
                    "caseAttachment" -> {
                        if (fileOpen) {
                            AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.CASE_ATTACHMENT_OPENED.eventName, bundle)
                        } else {
                            AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.CASE_ATTACHMENT_SHARED.eventName, bundle)
                        }
                    }
                    "employerNotices" -> {
                        if (fileOpen) {
                            AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.EMPLOYER_NOTICE_OPENED.eventName, bundle)
                        } else {
                            AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.EMPLOYER_NOTICE_SHARED.eventName, bundle)
                        }
                    }
                    "benefitsBooklet" -> {
                        if (!fileOpen) {
                            bundle = AnalyticsTracker.newUserBundle()
                            AnalyticsTracker.trackBundle(AnalyticsEvent.OE_BENEFIT_BOOKLET_SHARE.eventName, bundle)
                        }
                    }
                    "planSummary" -> {
                        if (!fileOpen) {
                            AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.PLAN_SUMMARY_SHARED.eventName, bundle)
                        }
                    }

                }
            }
        }
    }

    /**
     * The result code is always RESULT_OK; success or failure travels only in the "launchFailed"
     * extra.
     */
    private fun setLaunchResult(error: Boolean) {
        val intent = Intent()
        intent.putExtra("launchFailed", error)
        setResult(Activity.RESULT_OK, intent)
    }

    private fun sharePdf() {
        // The authority must match a FileProvider declared for the app; a null pdfFile gives a
        // null stream URI.
        var uri = pdfFile?.run { FileProvider.getUriForFile(this@PdfFileViewActivityV2, "com.fenrimex.android.provider", this) }
        val share = Intent(Intent.ACTION_SEND)
        // Example: planSummary with title "Dental" gives "Dental Plan Summary", and caseAttachment
        // with "123" gives "case #123".
        docType?.let { mappedDocType ->
            when (mappedDocType) {
                "caseAttachment" -> {
                    share.putExtra(Intent.EXTRA_SUBJECT, "case #" + pdfTitle)
                }
                "planSummary" -> {
                    share.putExtra(Intent.EXTRA_SUBJECT, "$pdfTitle Plan Summary")
                }
                "employerNotices" -> {
                    share.putExtra(Intent.EXTRA_SUBJECT, pdfTitle)                }
            }
        }

        share.putExtra(Intent.EXTRA_STREAM, uri)
        share.type = "application/pdf"
        // Lets the receiving app open the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // Logged before the chooser opens, so a cancelled share is still counted.
        logDocumentEvent(false)

        //disabling and enabling menu
        shareMenuItem?.isEnabled = false
        val chooser = Intent.createChooser(share, this.getString(R.string.share_plan_summary))
        shareResultLauncher.launch(chooser)
    }


    /**
     * Holds views by id after their first successful lookup; ids that are not found are not stored
     * and get looked up again.
     */
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    fun <T : View> findViewCached(resId: Int): T? {
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            if (view != null) {
                viewCache[resId] = view
            }
        }
        // Unchecked cast, so a wrong T fails at the caller with a ClassCastException.
        return view as T?
    }

    /**
     * On the first start launchInProgress is true, and it is just cleared. Otherwise a failed
     * launch is reported. Either way the activity finishes once the download begins.
     */
    override fun onDownloadStarted() {
        if (AppUtils.isActivityFinishedOrDestroyed(this)) return
        UiUtils.showToast(this.getString(R.string.download_in_progress))
        if (launchInProgress) {
            launchInProgress = false
        } else {
            setLaunchResult(true)
        }
        finish()
    }



    /**
     * Loads the downloaded file. If PDFView throws, the flag is cleared, failure is reported and
     * the activity finishes. On success the open event is logged and launchFailed is set to false.
     */
    override fun onFileDownloaded(tag: Any?, file: File) {
        if (AppUtils.isActivityFinishedOrDestroyed(this)) return
        pdfFile = file
        if (!isFinishing && !isDestroyed) {
            fileLoaded = true
            try {
                findViewCached<PDFView>(R.id.pdfView)?.fromFile(file)?.load()
            } catch (e: Exception) {
                launchInProgress = false
                setLaunchResult(true)
                finish()
                return
            }
            logDocumentEvent(true)
            setLaunchResult(false)
        }
    }



    /**
     * Only docType and the title are read here; the link is read in onAfterToolbarSetup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_view)
        docType = intent.getStringExtra("docType")
        pdfTitle = intent.getStringExtra("pdfTitle")

        setTextOrHide(pdfTitle, findViewCached<CustomTextView>(R.id.tv_title))
        UiUtils.setWindowStatusBarColor(this.window, ContextCompat.getColor(this, R.color.black))
        UiUtils.setLightStatusBarFlag(window.decorView)
        val primaryColor = UiUtils.getIndexedColor(3)

        // The layout must contain iv_share and iv_back, or these !! calls throw.
        findViewCached<ImageView>(R.id.iv_share)!!.setImageResource(primaryColor)
        findViewCached<ImageView>(R.id.iv_back)!!.setOnClickListener(this)
        findViewCached<ImageView>(R.id.iv_share)!!.setOnClickListener(this)
    }
}
