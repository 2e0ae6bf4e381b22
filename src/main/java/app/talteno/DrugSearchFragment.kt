/*
 * Runs a drug search screen that searches on every text change and on the keyboard's search
 * action, then shows either a result list or a message. Queries go through performSearch to the
 * fragment-scoped RalraNorViewModel. Its candidates, error and loading LiveData feed back into the
 * list, the no-result text and the loading indicator. onContentViewCreated must build the view
 * model and adapter before the observers and text watcher are attached. A LocationHelper connects
 * in onStart and disconnects in onStop, and a resolved address is passed to applyPostalCode.
 */
package app.talteno

import android.location.Address
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.base.AddressListener
import app.adapter.base.CategoryLoader
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsTracker
import app.ralranor.data.RalraNorNetworkService
import app.ralranor.data.RalraNorRepository
import app.location.ui.LocationHelper
import app.ui.base.LoadingFragment
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.ui.ralranor.activity.RalraNorActivity
import com.fenrimex.android.ui.ralranor.activity.RalraNorWebViewActivity
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.applyPostalCode
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setVisible
import ralranor.adapter.DrugSearchAdapter
import ralranor.viewmodel.RalraNorViewModel
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

class DrugSearchFragment: LoadingFragment(), AddressListener {
    private var viewModel: RalraNorViewModel? = null
    private var adapter: DrugSearchAdapter? = null
    private var loader: LocationHelper? = null
    /**
     * These getters call findViewById on every access, so they return null once the fragment has
     * no view, and callers use safe calls.
     */
    private val etSearch: EditText? get() = view?.findViewById(R.id.etSearch)
    private val tvClear: View? get() = view?.findViewById(R.id.tvClear)
    private val ivBack: ImageView? get() = view?.findViewById(R.id.ivBack)
    private val ivRalraNor: ImageView? get() = view?.findViewById(R.id.ivRalraNor)
    private val rv_ralranor_search: RecyclerView? get() = view?.findViewById(R.id.rv_ralranor_search)
    /**
     * Unlike the other view getters this one uses requireView, so reading it when the fragment has
     * no view throws IllegalStateException.
     */
    private val tv_search_no_result: TextView get() = requireView().findViewById(R.id.tv_search_no_result)

    override fun onAddressResolved(address: Address?) {
        applyPostalCode(address) { }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The fragment is passed twice, and its client is connected here as well as in each
        // onStart.
        loader = LocationHelper(this, this, AppPref::class.java.simpleName).apply {
            client?.connect()
        }
        return inflater.inflate(R.layout.fragment_drug_search, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        loader?.apply {
            client?.connect()
        }
    }

    /**
     * The disconnect runs before super.onStop, mirroring the connect in onStart.
     */
    override fun onStop() {
        loader?.apply {
            client?.disconnect()
        }
        super.onStop()
    }

    override fun showProgress(show: Boolean) {
        if (show) showLoading(0L) else hideLoading()
    }

    override fun getFragmentId(): Long = 0L
    override fun getDataSource(): CategoryLoader? = null

    // region Listener Setup
    override fun onContentViewCreated(view: View) {
        val statusBarColor = ContextCompat.getColor(requireContext(), R.color.bg_white)
        UiUtils.setStatusBarColor(requireActivity().window, statusBarColor)
        UiUtils.applyStatusBarStyle(statusBarColor, requireActivity().window.decorView)

        loader?.checkAndRequestPermissions(false)
        initViews(view)

        // The factory is used only when no RalraNorViewModel exists yet for this fragment. Otherwise
        // the existing instance is returned.
        val factory = RalraNorViewModel.ViewModelFactory(
            RalraNorRepository(
                RalraNorNetworkService()
            ))
        // The provider is scoped to this fragment, so a view model that already exists for it is
        // reused.
        viewModel = ViewModelProvider(this, factory)[RalraNorViewModel::class.java]

        // The adapter is created before the observers are attached. A LiveData that already holds
        // a value delivers it at once, and with a null adapter updateItems would be skipped.
        setupListeners()
        setupRecyclerView()
        observeViewModel()
        setupTextWatcher()
        // Focus and the keyboard are requested only after the text watcher is attached, so later
        // typing is already searched.
        etSearch?.let {
            it.requestFocus()

            UiUtils.showKeyboard(it)
        }
        ivRalraNor?.setOnClickListener { openRalraNorSite(it) }
    }

    private fun setupListeners() {
        tvClear?.setOnClickListener(::onClearClicked)
        ivBack?.setOnClickListener(::onBackClicked)
        etSearch?.setOnEditorActionListener(::onEditorAction)
    }

    private fun onClearClicked(view: View?) {
        // Clearing the text fires the text watcher with an empty string, so performSearch also
        // cancels any running search and empties the adapter when the network is available.
        etSearch?.setText("")
        rv_ralranor_search?.setGone()
        tv_search_no_result?.setGone()
    }

    private fun onBackClicked(view: View?) {
        // Back is handled only when hosted by RalraNorActivity. Otherwise the tap does nothing.
        if (activity is RalraNorActivity) {
            (activity as RalraNorActivity?)?.onBackPressed()
        }
    }

    /**
     * Only IME_ACTION_SEARCH is consumed, by returning true, and it searches the current text
     * again. Other actions return false and fall through to the default handling.
     */
    private fun onEditorAction(
        view: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch(etSearch?.text?.toString())
            return true
        }
        return false
    }

    // region RecyclerView
    private fun setupRecyclerView() {
        // The list starts empty and is filled only through updateItems. A tap hides the keyboard
        // and opens the listing for that drug, but only inside RalraNorActivity; the tap is
        // tracked in any host.
        adapter = DrugSearchAdapter(arrayListOf()) { drug, _ ->
            UiUtils.hideKeyboard(requireActivity())
            val targetFragment = DrugListingFragment.newInstance(drug)
            if (activity is RalraNorActivity) {
                (activity as RalraNorActivity?)?.showFragment(targetFragment)
            }
            // Each selection is reported both as a bundled event and through logTalteNo.
            trackDrugSelection(drug)
        }

        rv_ralranor_search?.layoutManager = LinearLayoutManager(requireContext())
        rv_ralranor_search?.adapter = adapter
    }

    // endregion

    // region Observers
    private fun observeViewModel() {
        // All three observers use viewLifecycleOwner, so they stop when the view is destroyed and
        // are re-added on the next onContentViewCreated.
        viewModel?.getCandidates()?.observe(viewLifecycleOwner) { result ->
            onResultsChanged(result)
        }

        viewModel?.getErrorLiveData()?.observe(viewLifecycleOwner) { error ->
            onErrorChanged(error)
        }

        viewModel?.getLoading()?.observe(viewLifecycleOwner) { shouldShowProgress ->
            onProgressChanged(shouldShowProgress)
        }
    }

    private fun onResultsChanged(result: List<String>?) {
        // A null or empty candidate list is shown as the generic error message rather than as an
        // empty list.
        if (result.isNullOrEmpty()) {
            showMessage(R.string.generic_error_message)
        } else {
            adapter?.updateItems(result)
            tv_search_no_result?.setGone()
            rv_ralranor_search?.setVisible()
        }
    }

    private fun onErrorChanged(error: Any?) {
        // Only a Failure whose type is "/drug-search" is shown. Any other error value is ignored
        // here.
        if (error is ResultOf.Failure) {
            if (error.type == "/drug-search") {
                showMessage(R.string.generic_error_message)
            }
        }
    }

    private fun onProgressChanged(isLoading: Boolean) {
        showProgress(isLoading)
    }

    // endregion

    // region Search Logic
    private fun setupTextWatcher() {
        etSearch?.addTextChangedListener(object:TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    /* No operation */
                }
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Every keystroke starts a search, so typing "asp" sends up to three queries
                    // in turn.
                    performSearch(s?.toString())
                }

                override fun afterTextChanged(editable: Editable?) {

                }
        })
    }

    private fun performSearch(query: String?) {
        // The network check comes first. Offline with "  asp " shows the no-network message.
        // Offline with "   " or null only hides the message text and leaves the list as it is.
        if (!ApiResponseHandler.isNetworkAvailable()) {
            if (query?.takeUnless { UiUtils.isEmptyText(it.trim()) } != null) {
                showMessage(R.string.no_network)
            } else {
                tv_search_no_result?.setGone()
            }
            return
        }

        // Only a query that is not blank after trimming is sent; otherwise the results are cleared
        query?.takeUnless { UiUtils.isEmptyText(it.trim()) }?.let { text ->
            viewModel?.let {
                it.searchDrug(text.trim(), AppPref.getPinCode())
                return
            }
        }

        // Cancelling before the adapter is emptied stops a late result from refilling the list
        // after the query was cleared.
        viewModel?.cancelSearch()
        adapter?.updateItems(emptyList())
        rv_ralranor_search?.setGone()
        tv_search_no_result?.setGone()
    }

    private fun showMessage(@StringRes messageRes: Int) {
        // Every message replaces the list: the adapter is emptied and hidden while the message
        // text is shown.
        adapter?.updateItems(emptyList())
        tv_search_no_result.text = getString(messageRes)
        tv_search_no_result?.setVisible()
        rv_ralranor_search?.setGone()
    }
    // endregion

    // region Utility
    private fun openRalraNorSite(view: View?) {
        // Opens the web view activity with this fixed address, titled with the app_name_ralranor
        // string.
        RalraNorWebViewActivity.start(
            requireActivity(),
            "https://www.ralranor.com/",
            getString(R.string.app_name_ralranor)
        )
    }

    private fun trackDrugSelection(drugName: String) {
        // The drug name is stored under the DISCOUNT_RX_DRUG_NAME key and sent with the
        // DISCOUNT_RX_DRUG_SEARCH event.
        val bundle = Bundle()
        bundle.putString(AnalyticsParam.DISCOUNT_RX_DRUG_NAME.value, drugName)
        AnalyticsTracker.trackBundle(AnalyticsEvent.DISCOUNT_RX_DRUG_SEARCH.eventName, bundle)

        AnalyticsTracker.logTalteNo(drugName)
    }

    // endregion
}
