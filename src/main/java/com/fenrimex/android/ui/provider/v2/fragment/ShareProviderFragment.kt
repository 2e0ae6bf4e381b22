/*
 * Lets the user choose providers from a list passed in as JSON, renders the chosen ones into the
 * ll_pdf_container layout, captures that layout as a bitmap, saves it as a PDF and offers it
 * through a share chooser. onCreate parses the list before the view exists. The adapter reports
 * checks through onSelectionChanged, and the share-all click fills selectedProviders at once.
 * Pressing fab_ok runs inflateProviderRows, whose one-shot layout listener calls createPdf; that
 * writes the file on Dispatchers.IO and hands the path to startShare. exportJob is shared by
 * createPdf and onStop, so a new export or stopping the screen cancels the running one.
 */
package com.fenrimex.android.ui.provider.v2.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.base.SelectionChangeListener
import app.adapter.base.CategoryLoader
import app.providerlist.ProviderListAdapter
import app.ui.base.LoadingFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.Provider
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.ui.common.views.CustomButtonSolidColor
import com.fenrimex.android.ui.common.views.CustomStrokeButton
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.ui.common.views.CustomTextViewBranding
import com.fenrimex.android.utils.DocumentUtils
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.ProviderViewBinder
import com.fenrimex.android.utils.setInvisible
import com.fenrimex.android.utils.setVisible
import com.fenrimex.android.utils.UiUtils.showToast
import java.io.File
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShareProviderFragment : LoadingFragment(), SelectionChangeListener, View.OnClickListener {
    /**
     * Created in onContentViewCreated and null before that, hence the safe calls.
     */
    private var adapter: ProviderListAdapter? = null
    /**
     * The one running export; it is replaced in createPdf and cancelled there and in onStop.
     */
    private var exportJob: Job? = null
    private var shareFile: File? = null
    /**
     * Full list parsed from the arguments in onCreate; it stays empty when no arguments were set.
     * Positions from the adapter index into it.
     */
    private var providers: List<Provider> = ArrayList()
    /**
     * Providers to export, kept in step with the adapter by onSelectionChanged and the share-all
     * click; their order is the row order in the PDF.
     */
    private var selectedProviders = mutableListOf<Provider>()

    /**
     * Built with the CoroutineExceptionHandler key, so it fills the handler slot of the launch
     * context and receives any exception the export coroutine throws.
     */
    private val exceptionHandler = ShareErrorHandler(CoroutineExceptionHandler)

    /**
     * Registered in a field initializer, so it exists before the fragment starts, as the activity
     * result API requires; the chooser's result goes to onShareResult.
     */
    private val shareLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onShareResult(result)
    }

    companion object {
        const val PROVIDER_ARG_KEY = "provider"

        val TAG: String = ShareProviderFragment::class.java.simpleName

        /**
         * The JSON stored here is read back in onCreate under the same key.
         */
        fun newInstance(providerJson: String) = ShareProviderFragment().apply {
            this.arguments = Bundle().apply {
                putString(PROVIDER_ARG_KEY, providerJson)
            }
        }
    }

    override fun getFragmentId(): Long = 0L
    override fun getDataSource(): CategoryLoader? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_share, container, false)

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        setInvisible(requireView().findViewById(R.id.toolbar_v2_menu))
        if (AppPref.isQuanotixV2Enabled()) {
            (requireView().findViewById<CustomTextViewBranding>(R.id.share_all_tv)).setVisible()
            (requireView().findViewById<CustomTextViewBranding>(R.id.share_all_tv)).setOnClickListener(this)
        }
        (requireView().findViewById<CustomTextView>(R.id.toolbar_title))?.setText(R.string.edit_provider)
        requireView().findViewById<CustomTextView>(R.id.toolbar_title)?.setVisible()

        val linearLayoutManager = LinearLayoutManager(hostActivity)
        requireView().findViewById<RecyclerView>(R.id.rv_providers).setLayoutManager(linearLayoutManager)
        adapter = ProviderListAdapter(
            null,
            this,
            false, null
        )
        requireView().findViewById<RecyclerView>(R.id.rv_providers).setAdapter(adapter)
        // selectedProviders is filled only through onSelectionChanged or the btn_s click, not by
        // this call.
        adapter?.selectAll()
        // providers is already filled here, because onCreate runs before the view is created.
        adapter?.setProviders(providers)

        requireView().findViewById<CustomButtonSolidColor>(R.id.fab_ok)?.setOnClickListener(this)
        requireView().findViewById<CustomStrokeButton>(R.id.btn_cancel)?.setOnClickListener(this)


    }

    fun createPdf(bitmap: Bitmap) {
        // Only one export runs at a time: a second fab_ok press cancels the earlier export.
        exportJob?.cancel()
        // Tied to the view lifecycle, so destroying the view cancels the job;
        // exceptionHandler brings in the exception handler.
        exportJob = viewLifecycleOwner.lifecycleScope.launch(exceptionHandler) {
            // The height is read on the main thread before switching to IO, because views must not
            // be touched from background threads.
            val pdfHeight = requireView().findViewById<LinearLayout>(R.id.ll_pdf_container).height
            val fileName = withContext(Dispatchers.IO) {
                DocumentUtils.saveBitmapAsPdf(
                    hostActivity,
                    bitmap,
                    pdfHeight,
                    true
                )
            }
            // Rows are cleared once saving returns, even with a null path, so the next export
            // starts from an empty container.
            requireView().findViewById<LinearLayout>(R.id.ll_pdf_container).removeAllViews()
            // A null path means nothing was saved, so no share is started.
            if (fileName != null) {
                startShare(fileName)
            }
        }
        showProgress(false)
    }

    private fun onShareResult(result: ActivityResult) {
        // Any other result code leaves the fragment in place.
        if (result.resultCode == Activity.RESULT_OK) {
            hostActivity.onBackPressed()
        }
    }

    private fun startShare(filePath: String) {

        shareFile = File(filePath)

        hostActivity?.run {
            // The receiving app gets a content Uri from FileProvider rather than a file path; the
            // authority must match a FileProvider registered under that name.
            val fileUri: Uri =
                FileProvider.getUriForFile(hostActivity, "com.fenrimex.android.provider", shareFile ?: File(""))
            val share = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(
                    Intent.EXTRA_SUBJECT,
                    String.format(getString(R.string.provider_search_result_share_subject), getString(R.string.benefits))
                )
                putExtra(
                    Intent.EXTRA_TEXT,
                    String.format(getString(R.string.provider_search_result_share_body), "", getString(R.string.benefits))
                )
                this.type = "application/pdf"
                putExtra(Intent.EXTRA_STREAM, fileUri)
                // Lets the app picked from the chooser read the content Uri without holding a
                // storage permission of its own.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // Launched through shareLauncher so that the result arrives in onShareResult.
            shareLauncher.launch(Intent.createChooser(share, getString(R.string.share_provider)))
        }
    }

    fun inflateProviderRows() {
        val providersLayout = requireView().findViewById<LinearLayout>(R.id.ll_pdf_container)
        // Each selected provider gets a row, bound with ProviderViewBinder and appended in
        // selection order.
        selectedProviders.forEach { provider ->
            val rowView = LayoutInflater.from(hostActivity).inflate(R.layout.provider_widget_view, providersLayout, false)
            providersLayout.addView(ProviderViewBinder.bindProviderView(rowView, provider, 4))

        }
        // The container has no size until it is laid out, so the capture waits for a global layout
        // pass.
        providersLayout.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // A zero height means the rows are not measured yet, and that pass captures
                // nothing.
                if (providersLayout.height != 0) {
                    // A null capture returns before the removal below, so the listener stays
                    // registered and tries again on the next layout pass.
                    val bitmap: Bitmap = DocumentUtils.captureView(providersLayout) ?: return
                    showProgress(true)
                    createPdf(bitmap)
                }
                // Removing layout listener
                requireView().findViewById<LinearLayout>(R.id.ll_pdf_container).getViewTreeObserver()?.removeOnGlobalLayoutListener(this)
            }
        })
    }


    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.fab_ok -> {
                // With nothing selected, no rows are built and a toast is shown instead.
                if (selectedProviders.isNotEmpty()) {
                    inflateProviderRows()
                } else {
                    showToast(getString(R.string.select_at_least_one_provider))
                }
            }
            R.id.btn_cancel -> {
                hostActivity.onBackPressed()
            }
            R.id.btn_s, R.id.share_all_tv -> {
                // Clearing first keeps an already selected provider from appearing twice, leaving
                // selectedProviders equal to providers in list order.
                selectedProviders.clear()
                adapter?.setAllSelected(true)
                selectedProviders.addAll(providers)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            val json = args.getString(PROVIDER_ARG_KEY, "[]")
            // The TypeToken subclass keeps the element type at runtime, so Gson builds Provider
            // objects rather than generic maps.
            val typeToken = ProviderListType().getType()
            providers = Gson().fromJson(json, typeToken)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showProgress(show: Boolean) {
        super.showProgress(show)
        if (show) {
            // Both branches hand the same four views (the list, both buttons and the share icon)
            // to the base class's loading helpers.
            showLoading(
                0L,
                requireView().findViewById<RecyclerView>(R.id.rv_providers),
                requireView().findViewById<CustomStrokeButton>(R.id.btn_cancel),
                requireView().findViewById<CustomButtonSolidColor>(R.id.fab_ok),
                requireView().findViewById<ImageView>(R.id.iv_share)
            )
        } else {
            hideLoading(
                requireView().findViewById<RecyclerView>(R.id.rv_providers),
                requireView().findViewById<CustomStrokeButton>(R.id.btn_cancel),
                requireView().findViewById<CustomButtonSolidColor>(R.id.fab_ok),
                requireView().findViewById<ImageView>(R.id.iv_share)
            )
        }
    }

    override fun onStop() {
        // Cancelling before the base call keeps the export from reaching requireView after the
        // fragment stops.
        exportJob?.cancel()
        super.onStop()
    }

    /**
     * Only logs the failure through LogUtils.reportError; the coroutine still ends and no share
     * starts.
     */
    class ShareErrorHandler constructor(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            LogUtils.reportError("ShareProviderFragment-ErrorHandle", exception.message, exception, true)
        }
    }

    /**
     * Called by the provider list when a row is checked or unchecked.
     *
     * @param position   position of the provider in the list
     * @param isSelected whether the provider is now selected
     */
    override fun onSelectionChanged(position: Int, isSelected: Boolean) {
        // Positions outside providers are ignored, though the fab_ok visibility below is still
        // updated; with five providers, position 5 changes nothing in the selection.
        if (position > -1 && position < providers.size) {
            if (isSelected) {
                selectedProviders.add(providers[position])
            } else {
                // remove drops only the first element equal to that provider.
                selectedProviders.remove(providers[position])
            }
        }
        // With isQuanotixV2Enabled on, fab_ok visibility is left as it is.
        if (!AppPref.isQuanotixV2Enabled()) {
            // fab_ok is hidden while nothing is selected, so on this path it cannot be pressed
            // with an empty selection.
            if (selectedProviders.isEmpty()) {
                requireView().findViewById<CustomButtonSolidColor>(R.id.fab_ok).visibility = View.GONE
            } else {
                requireView().findViewById<CustomButtonSolidColor>(R.id.fab_ok).visibility = View.VISIBLE
            }
        }
    }

    private class ProviderListType : TypeToken<MutableList<Provider>>()

}
