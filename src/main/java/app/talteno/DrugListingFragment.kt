/*
 * Shows a price comparison list for one drug, whose name comes in through the fragment arguments,
 * and lets the user narrow it by pin code, form, dosage and quantity. Three things trigger the
 * drug-info request: onCreate sets up the view model, onContentViewCreated wires the views and
 * observers, then requests drug info. The drug-info observer picks default selections and calls
 * submitFilters, which sends an ordered map to comparePrices. The price observer fills the coupon
 * adapter and records brand/generic names. Typed pin codes, addresses from LocationHelper and a
 * "requestKey" fragment result each update the shared selection fields and submit again.
 */
package app.talteno

import adapters.CouponAdapter
import app.adapter.base.AddressListener
import app.adapter.base.CategoryLoader
import app.drugsearch.signing.RequestSigner
import app.ralranor.data.RalraNorNetworkService
import app.ralranor.data.RalraNorRepository
import app.location.ui.LocationHelper
import app.ui.base.LoadingFragment
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.ui.common.views.CustomEditText
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.ui.ralranor.activity.RalraNorActivity
import com.fenrimex.android.ui.ralranor.activity.RalraNorWebViewActivity
import com.fenrimex.android.ui.ralranor.model.CouponInfo
import com.fenrimex.android.ui.ralranor.model.DrugInfoData
import com.fenrimex.android.utils.DialogHelper
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.PermissionUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.applyPostalCode
import com.fenrimex.android.utils.capitalizeFirst
import com.fenrimex.android.utils.capitalizeWords
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setTextOrHide
import com.fenrimex.android.utils.setVisible
import ralranor.viewmodel.RalraNorViewModel
import org.parceler.Parcels
import java.io.IOException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Receives app bar offsets to collapse the header, every button click through one onClick, and
 * resolved addresses from LocationHelper as its AddressListener.
 */
class DrugListingFragment : LoadingFragment(), AppBarLayout.OnOffsetChangedListener, View.OnClickListener, AddressListener {


    private var viewModel: RalraNorViewModel? = null
    private var drugName: String? = null
    private var adapter: CouponAdapter? = null

    /**
     * Kept across view re-creation so onContentViewCreated can skip the drug-info request and the
     * filter screen can be opened with it.
     */
    private var drugInfo: DrugInfoData? = null
    /**
     * selectedName, selectedForm, selectedDosage, quantity, location and manufacturerType are the
     * current filter state, read by submitFilters callers and by buildShareQuery.
     */
    private var selectedName: String? = null
    private var selectedForm: String? = null
    private var selectedDosage: String? = null
    private var quantity: String? = null
    private var progressHelper: LocationHelper? = null
    /**
     * Maps each equivalent drug name to "brand" or "generic", rebuilt on every price response and
     * used to derive manufacturerType.
     */
    private var equivalentTypes: LinkedHashMap<String, String>? = null
    private var priceUrl: String? = null
    private var manufacturerType: String? = null
    /**
     * Last pin code text submitted, or null; compared against new input so an unchanged query is
     * not geocoded or submitted twice.
     */
    private var location: String? = null

    /**
     * Built with CoroutineExceptionHandler's companion Key; the scope's context carries this
     * handler into the launches and async below so their uncaught failures are reported.
     */
    private val exceptionHandler = DrugListingExceptionHandler(CoroutineExceptionHandler)
    private val scope = CoroutineScope(exceptionHandler)
    private var locationJob: Job? = null


    /**
     * Runs on every text change and on the search action. Nonblank input of five or more
     * characters is geocoded and submitted, blank input drops the location, and one to four
     * characters do nothing. For example, typing "12345" first acts on the fifth character, and a
     * sixth character acts again because the text differs.
     */
    private fun checkPinCodeAndFetch(query: String) {
        when {
            // Looks like a pin code
            query.isNotBlank() && query.length >= 5 -> {
                UiUtils.hideKeyboard(requireActivity())
                view?.findViewById<CustomEditText>(R.id.etLocation)?.clearFocus()
                if (query != location) {
                    location = query
                    // Cancelling the previous job means only the newest query's geocode goes on to
                    // submit filters.
                    locationJob?.cancel()
                    locationJob = viewLifecycleOwner.lifecycleScope.launch(scope.coroutineContext + Dispatchers.Main) {
                        fetchLocation(query)
                        // Before drug info has set selectedName only the label updates;
                        // applyDrugInfo later submits with this stored location.
                        val name = selectedName ?: return@launch
                        submitFilters(
                            name,
                            location,
                            selectedForm,
                            selectedDosage,
                            quantity,
                            manufacturerType
                        )
                    }
                }
            }
            // Pin cleared
            query.isBlank() -> {
                UiUtils.hideKeyboard(requireActivity())
                view?.findViewById<CustomEditText>(R.id.etLocation)?.clearFocus()
                if (query != location) {
                    location = null
                    selectedName?.let { name ->
                        submitFilters(
                            name,
                            null,
                            selectedForm,
                            selectedDosage,
                            quantity,
                            manufacturerType
                        )
                    }
                }
            }
        }
    }


    /**
     * A "coupon" opens TalteNoFragment using the drug name and details text as currently shown on
     * screen. A "membership" opens coupon_url in the web view. A null price, a null type or any
     * other type does nothing.
     */
    private fun handleCouponClick(price: CouponInfo?) {
        price ?: return
        when (price.type ?: return) {
            "coupon" -> {
                val title = view?.findViewById<CustomTextView>(R.id.tvDrugName)?.text?.toString().orEmpty()
                val pharmacy = price.pharmacy.orEmpty()
                val priceStr = view?.findViewById<CustomTextView>(R.id.tvDrugDetails)?.text?.toString().orEmpty()
                val couponKey = price.coupon_key.orEmpty()
                (activity as RalraNorActivity?)?.showFragment(
                    TalteNoFragment.newInstance(title, pharmacy, priceStr, couponKey)
                )
            }
            "membership" -> {
                price.coupon_url?.let {
                    RalraNorWebViewActivity.start(requireActivity(), it, getString(R.string.ralranor))
                }
            }
        }
    }

    /**
     * The search action returns true only for IME_ACTION_SEARCH, so other editor actions keep
     * their default handling.
     */
    private fun setupListeners() {
        view?.findViewById<CustomEditText>(R.id.etLocation)?.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                UiUtils.hideKeyboard(requireActivity())
                v.clearFocus()
                checkPinCodeAndFetch(v.text.toString())
                true
            } else false
        }

        view?.findViewById<CustomEditText>(R.id.etLocation)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let { checkPinCodeAndFetch(it.toString()) }
            }
        })
    }


    /**
     * Does nothing without a "name" argument; the result arrives through the getDrugInfo observer,
     * not a return value.
     */
    private fun fetchDrugInfo() {
        viewModel?.loadDrugInfo(
            drugName ?: return
        )
    }

    /**
     * The local location shadows the field. The label falls back to the raw query when the
     * geocoder finds no locality, and the input row is swapped for the shared-location card either
     * way.
     */
    private suspend fun fetchLocation(query: String) {
        val location = getLocationFromName(query)
        view?.findViewById<CustomTextView>(R.id.etLastLocation)?.text = location ?: query
        view?.findViewById<ConstraintLayout>(R.id.cvSharedLocationLayout)?.setVisible()
        view?.findViewById<RelativeLayout>(R.id.rlLocation)?.setGone()
    }




    /**
     * A linked map keeps key order stable, and null values are passed as they are. The response
     * comes back through the getPriceCompare observer.
     */
    private fun submitFilters(
        name: String?,
        location: String?,
        form: String?,
        dosage: String?,
        quantity: String?,
        manufacturerType: String?
    ) {

        val filterMap = linkedMapOf(
            "name" to name,"location" to location,"form" to form,
            "dosage" to dosage,"metric_quantity" to quantity,
            "manufacturer_type" to manufacturerType
        )
        viewModel?.comparePrices(filterMap)
    }

    /**
     * Runs the geocoder on Dispatchers.Default and waits for it, asking for at most one match. An
     * IOException is reported and treated as no match; otherwise the first match's locality is
     * returned, which can itself be null.
     */
    private suspend fun getLocationFromName(query: String): String? =
        viewLifecycleOwner.lifecycleScope.async(scope.coroutineContext + Dispatchers.Default) {
            val result = try {
                Geocoder(requireContext()).getFromLocationName(query, 1)
            } catch (e: IOException) {
                LogUtils.reportError("DrugListingFragment-getLocation-method", "", e, true)
                emptyList<android.location.Address>()
            }
            if (!result.isNullOrEmpty()) result[0].locality else null
        }.await()

    /**
     * Every observer is bound to viewLifecycleOwner, so they are dropped with the view and
     * registered again on the next onContentViewCreated.
     */
    private fun observeViewModel() {
        viewModel?.getPriceCompare()?.observe(viewLifecycleOwner) { response ->
            var success = false
            // success stays false when the response is null or no adapter exists yet, and that
            // leads to the error dialog below.
            response?.let {
                priceUrl = it.url


                val brands = it.equivalent_drugs?.brand?.toList()
                val generics = it.equivalent_drugs?.generic?.toList()
                // Brands go in before generics, so a name in both lists ends up as "generic"
                // because the later put overwrites it.
                equivalentTypes = LinkedHashMap()
                brands?.forEach { equivalentTypes?.put(it, "brand") }
                generics?.forEach { equivalentTypes?.put(it, "generic") }

                // Null when the current name appears in neither list.
                manufacturerType = equivalentTypes?.get(selectedName)
                val manuType = it.manufacturer_type
                // Joins at most the first four brand names with ", ". With brands
                // ["a","b","c","d","e"] this gives "a, b, c, d"; it is empty when brands is null
                // or empty.
                val formsTakenAll = when (brands?.size) {
                    null -> ""
                    else -> brands.orEmpty().take(4).joinToString()
                }
                requireView().findViewById<CoordinatorLayout>(R.id.sliding_layout).setVisible()
                // tvMedicine is only written when both parts exist; otherwise it keeps whatever it
                // showed before.
                if (!UiUtils.isEmptyText(manuType) && formsTakenAll.isNotEmpty()) {

                    setTextOrHide(
                        "${manuType?.capitalizeFirst()} ${formsTakenAll.capitalizeWords()}".capitalizeFirst(),
                        view?.findViewById<CustomTextView>(R.id.tvMedicine)
                    )
                }
                // The empty-state label shows when prices is null or has no entries.
                if((it.prices?.size ?: 0)>0){
                    requireView().findViewById<CustomTextView>(R.id.empty_list_textview).setGone()
                }
                else    requireView().findViewById<CustomTextView>(R.id.empty_list_textview).setVisible()

                adapter?.let { couponAdapter ->
                    couponAdapter.setCoupons(it.prices)
                    success = true
                }
            }
            if (!success) {
                requireView().findViewById<CoordinatorLayout>(R.id.sliding_layout).setVisible()
                showMessage(getString(R.string.price_compare_api_error_msg), null)
            }
        }

        // The stored copy lets later views and the filter screen reuse it, and applyDrugInfo
        // resets the selection to defaults and submits.
        viewModel?.getDrugInfo()?.observe(viewLifecycleOwner) {
            drugInfo = it
            applyDrugInfo(it)
        }

        // Failures are told apart by their type string. A price-compare failure empties the list
        // and shows the empty label; a drug-info failure shows its message and leaves the screen.
        viewModel?.getErrorLiveData()?.observe(viewLifecycleOwner) { failure ->
            if (failure !is ResultOf.Failure) return@observe
            when (failure.type) {
                "/v2/price/compare" -> {
                    requireView().findViewById<CoordinatorLayout>(R.id.sliding_layout).setVisible()
                    val error = UiUtils.getAppString(R.string.price_compare_api_error_msg)
                    if (!UiUtils.isEmptyText(error)) {
                        showMessage(error, null)
                    }
                    adapter?.setCoupons(null)
                    requireView().findViewById<CustomTextView>(R.id.empty_list_textview).setVisible()
                }
                "/drug-info" -> {

                    val error = UiUtils.getAppString(R.string.drug_info_api_error_msg)
                    if (!UiUtils.isEmptyText(error)) {
                        showMessage(error, null)
                    }
                    activity?.onBackPressed()
                }
            }
        }

        viewModel?.getLoading()?.observe(viewLifecycleOwner) { showProgress(it) }
    }


    /**
     * Takes the first form, that form's first dosage and that dosage's first quantity in map order
     * as defaults. It also resets selectedName to the argument name, so any earlier choice is
     * replaced each time drug info is applied.
     */
    private fun applyDrugInfo(info: DrugInfoData?) {
        info ?: return
        val formEntry = info.quantities?.entries?.firstOrNull()
        selectedForm = formEntry?.key
        val dosageEntry = formEntry?.value?.entries?.firstOrNull()
        selectedDosage = dosageEntry?.key
        val rawQuantity = dosageEntry?.value?.getOrNull(0)
        rawQuantity?.let {
            // Whole numbers lose the decimal part, so 30.0 becomes "30" while 2.5 stays "2.5".
            // When no quantity exists, the previous value is kept.
            quantity = if (it == it.toInt().toFloat()) it.toInt().toString() else it.toString()
        }
        selectedName = drugName
        selectedName?.let {
            submitFilters(it, location, selectedForm, selectedDosage, quantity, manufacturerType)
        }
        // The details line is built from quantity, form and dosage in the dose_quant string order.
        setTextOrHide(getString(R.string.dose_quant,quantity, selectedForm, selectedDosage), view?.findViewById<CustomTextView>(R.id.tvDrugDetails))
        setTextOrHide(drugName?.capitalizeFirst(), view?.findViewById<CustomTextView>(R.id.tvDrugName))
    }
    /**
     * The order matters here. The results panel stays hidden until a price response or error shows
     * it, and observers are registered before drug info is requested so its result is received.
     */
    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)

        UiUtils.setWindowStatusBarColor(
            hostActivity.window,
            ContextCompat.getColor(requireContext(), R.color.header_gradient_end)
        )
        UiUtils.setLightStatusBarFlag(hostActivity.window.decorView)

        // progressHelper is created in onCreateView, so it exists by this point.
        progressHelper?.checkAndRequestPermissions(false)
        initViews(view)
        requireView().findViewById<CoordinatorLayout>(R.id.sliding_layout).setGone()
        requireView().findViewById<RelativeLayout>(R.id.ivShare).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rlFilter).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.btnChangeCurrentLocation)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivInfo)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivBack)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivHome)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivReset)?.setOnClickListener(this)

        observeViewModel()
        // Skipped when drug info survived from an earlier view, so the current selection is not
        // reset.
        if (drugInfo == null) fetchDrugInfo()

        adapter = CouponAdapter { _, price -> handleCouponClick(price) }
        val recycler = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recycler.layoutManager = LinearLayoutManager(context)
        // The divider takes its orientation from a fresh LinearLayoutManager, which is vertical,
        // matching the list.
        DividerItemDecoration(
            recycler.context,
            LinearLayoutManager(context).orientation
        ).apply {
            context?.let {
                ContextCompat.getDrawable(it, R.drawable.view_list_divider)?.let { drawable ->
                    setDrawable(drawable)
                }
            }
            recycler.addItemDecoration(this)
        }
        recycler.adapter = adapter
        requireView().findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(this)




        // A "requestKey" result replaces drugInfo and the whole selection, then submits again
        // without resetting to defaults.
        parentFragmentManager.setFragmentResultListener(
            "requestKey",
            this
        ) { _, bundle ->
            drugInfo = Parcels.unwrap<DrugInfoData>(bundle.getParcelable("drugInfoData"))

            @Suppress("DEPRECATION")
            bundle.getStringArrayList("selectedValues")?.let { selected ->
                selectedName = selected[0]
                selectedForm = selected[1]
                selectedDosage = selected[2]
                quantity = selected[3]

                setTextOrHide(getString(R.string.dose_quant,quantity, selectedForm, selectedDosage), requireView().findViewById<CustomTextView>(R.id.tvDrugDetails))
                selectedName?.let { name ->
                    equivalentTypes?.let { types -> manufacturerType = types[name] }
                    submitFilters(
                        name, location, selectedForm, selectedDosage, quantity, manufacturerType
                    )
                }
            }
        }

        setupListeners()
    }

    /**
     * verticalOffset grows more negative as the bar collapses. At -300 both header rows hide, and
     * at -100 they show again.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if (verticalOffset <= -270) {
            requireView().findViewById<LinearLayout>(R.id.header_layout).setGone()
            requireView().findViewById<LinearLayout>(R.id.sub_header_layout).setGone()
        } else {
            requireView().findViewById<LinearLayout>(R.id.header_layout).setVisible()
            requireView().findViewById<LinearLayout>(R.id.sub_header_layout).setVisible()
        }
    }

    /**
     * The block reads the pin code and location name from AppPref. location is set before the
     * text, so the text watcher's checkPinCodeAndFetch sees an equal query and skips a second
     * geocode. The block then submits directly.
     */
    override fun onAddressResolved(address: Address?) {
        applyPostalCode(address) {
            val pin = AppPref.getPinCode()
            location = pin
            view?.findViewById<CustomEditText>(R.id.etLocation)?.setText(pin)
            view?.findViewById<RelativeLayout>(R.id.rlLocation)?.setGone()
            view?.findViewById<ConstraintLayout>(R.id.cvSharedLocationLayout)?.setVisible()
            view?.findViewById<CustomTextView>(R.id.etLastLocation)?.text =
                AppPref.getCurrentLocation() ?: ""
            selectedName?.let {
                submitFilters(it, location, selectedForm, selectedDosage, quantity, manufacturerType)
            }
        }
    }

    /**
     * Unlike submitFilters, this uses the key "quantity". It returns an empty string when priceUrl
     * is null or empty. Otherwise, for priceUrl U and a non-empty query string P, it returns U
     * followed by "&" and P, or just U when P is empty.
     */
    fun buildShareQuery(): String {
        val values = linkedMapOf(
            "name" to selectedName,
            "location" to location,
            "form" to selectedForm,
            "dosage" to selectedDosage,
            "quantity" to quantity,
            "manufacturer_type" to manufacturerType
        )
        val params = RequestSigner.buildQueryString(values)
        return priceUrl.isNullOrEmpty().let { isEmpty ->
            if (isEmpty) "" else priceUrl + params.isNullOrEmpty().let { paramEmpty ->
                if (paramEmpty) "" else "&$params"
            }
        }
    }

    /**
     * The clicked view is matched by comparing it with each view looked up by id in the current
     * layout.
     */
    override fun onClick(v: View?) {
        when (v) {
            requireView().findViewById<RelativeLayout>(R.id.rlFilter) -> {
                val fragment= DrugFilterFragment.newInstance(
                    drugInfo,
                    equivalentTypes,
                    selectedName,
                    selectedForm,
                    selectedDosage,
                    quantity
                )
                // The filter screen only opens when the host is RalraNorActivity; with any other
                // host the click does nothing.
                if(activity is RalraNorActivity) {
                    (activity as RalraNorActivity?)?.showFragment(fragment)
                }
            }
            requireView().findViewById<ImageView>(R.id.btnChangeCurrentLocation) -> {
                // Passing true here asks LocationHelper to request permissions again, whereas the
                // call in onContentViewCreated passes false.
                progressHelper?.checkAndRequestPermissions(true)
            }
            requireView().findViewById<ImageView>(R.id.ivInfo) -> {
                RalraNorWebViewActivity.start(requireActivity(),"https://www.ralranor.com/",getString(R.string.ralranor))
            }
            requireView().findViewById<RelativeLayout>(R.id.ivShare) -> {
                val url = buildShareQuery()
                // Sharing is skipped while no price URL has arrived, since buildShareQuery returns
                // an empty string then.
                if (url.isNotEmpty()) {
                    RalraNorWebViewActivity.start(requireActivity(),url,getString(R.string.ralranor))
                }
            }
            requireView().findViewById<ImageView>(R.id.ivBack) -> {
                if(activity is RalraNorActivity) {
                    (activity as RalraNorActivity).onBackPressed()
                }
            }
            requireView().findViewById<ImageView>(R.id.ivHome) -> {
                if(activity is RalraNorActivity) {
                    (activity as RalraNorActivity).clearBackStackAndShow(DrugSearchFragment())
                }
            }
            // Clearing the text fires the text watcher with blank input, which drops location and
            // resubmits the filters.
            requireView().findViewById<ImageView>(R.id.ivReset) -> {

                requireView().findViewById<ConstraintLayout>(R.id.cvSharedLocationLayout)?.setGone()
                requireView().findViewById<RelativeLayout>(R.id.rlLocation)?.setVisible()
                requireView().findViewById<CustomEditText>(R.id.etLocation)?.text?.clear()
            }
        }
    }

    /**
     * ViewModelProvider hands back the existing view model for this fragment when one exists, so
     * the factory and new repository matter only the first time.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val apiAdapter = RalraNorRepository(RalraNorNetworkService())
        viewModel = ViewModelProvider(
            this,
            RalraNorViewModel.ViewModelFactory(apiAdapter)
        )[RalraNorViewModel::class.java]
        // Read here from the bundle put by newInstance; fetchDrugInfo and applyDrugInfo both rely
        // on it.
        drugName = arguments?.getString("name")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A new helper is made with each view and receives addresses through this fragment as
        // AddressListener. Its client connects in onStart and disconnects in onStop.
        progressHelper =
            LocationHelper(this, this, AppPref::class.java.simpleName)
        return inflater.inflate(R.layout.fragment_drug_listing, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Any denial shows a toast and clears the stored location data. Only a grant with request code
     * 1 re-runs the permission check.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (PermissionUtils.isPermissionGranted(grantResults)) {
            if (requestCode == 1) {
                progressHelper?.checkAndRequestPermissions(false)
            }
        } else {
            UiUtils.showToast(getString(R.string.permission_denided))
            AppPref.clearLocationData()
        }
    }

    override fun onStart() {
        super.onStart()
        // The helper's client is connected only while the fragment is started, pairing with the
        // disconnect in onStop.
        progressHelper?.client?.connect()
    }

    override fun onStop() {
        progressHelper?.client?.disconnect()
        // Cancelling here keeps a pending geocode from submitting filters after the fragment
        // stops.
        locationJob?.cancel()
        super.onStop()
    }

    /**
     * failureRequest is ignored; every message shows as a confirm dialog whose callback does
     * nothing.
     */
    override fun showMessage(message: String, failureRequest: LogFailureRequest?) {
        DialogHelper.showConfirmDialog(activity, message,false) {  }
    }

    override fun getFragmentId(): Long = 0


    override fun getDataSource(): CategoryLoader? = null

    /**
     * showLoading is given 0L, the value passed for every loading state from the view model.
     */
    override fun showProgress(isProgress: Boolean) {
        if (isProgress) showLoading(0L) else hideLoading()
    }


    companion object {
        private val TAG = DrugListingFragment::class.java.simpleName
        /**
         * The name is stored under "name", the key onCreate reads.
         */
        fun newInstance(name: String): Fragment = DrugListingFragment().apply {
            arguments = Bundle().apply { putString("name", name) }
        }
    }

    /**
     * Reports every uncaught exception from coroutines whose context carries it, including the
     * message, through LogUtils.
     */
    private class DrugListingExceptionHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            LogUtils.reportError("DrugListingFragment-ErrorHandle", exception.message,exception, true)
        }
    }
}
