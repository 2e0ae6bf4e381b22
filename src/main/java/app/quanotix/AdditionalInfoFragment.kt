/*
 * Shows up to six additional-information entries from the specialties response in a three-column
 * grid; tapping an entry opens its website or dials its phone number. The fragment creates a
 * ProviderSearchViewModel in onCreate, registers LiveData observers in onViewCreated, and asks the
 * view model to check its cache in onContentViewCreated. The cache-flag observer starts loading.
 * The specialties observer copies the non-null entries into additionalInfos, forwards the search
 * flag as a fragment result and redraws the grid through updateRecycler. The binding and adapter
 * exist only between onCreateView and onDestroyView.
 */
package app.quanotix

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.base.CategoryLoader
import app.provider.adapter.AdditionalInformationAdapter
import app.provider.data.ProviderRepository
import app.provider.data.ProviderServiceImpl
import app.provider.data.ProviderSearchViewModel
import app.ui.base.LoadingFragment
import app.ui.binding.RecyclerListBinding3
import com.fenrimex.android.R
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.network.models.response.provider.AdditionalInformation
import com.fenrimex.android.network.models.response.provider.SpecialityV2ApiResponse
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.UiUtils
import java.util.Locale

class AdditionalInfoFragment : LoadingFragment() {
    /**
     * Null outside the view lifecycle, so reading the binding getter below at that time throws.
     */
    private var _binding: RecyclerListBinding3? = null
    /**
     * Created on the first non-empty update and dropped in onDestroyView, so each new view gets a
     * fresh adapter attached to its own RecyclerView.
     */
    private var adapter: AdditionalInformationAdapter? = null

    private var viewModel: ProviderSearchViewModel? = null
    private var isLoading = false
    private var response: SpecialityV2ApiResponse? = null
    /**
     * Rebuilt from each response; updateRecycler shows only the first six entries.
     */
    private val additionalInfos: MutableList<AdditionalInformation?> =
        ArrayList<AdditionalInformation?>()

    private val binding: RecyclerListBinding3
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model survives configuration changes but is not
        // shared with other fragments.
        viewModel = ViewModelProvider(
            this,
            ProviderSearchViewModel.ViewModelFactory(ProviderRepository(ProviderServiceImpl()))
        ).get(
            ProviderSearchViewModel::class.java
        )
    }

    /**
     * Data Source for updating events.
     */
    override fun getDataSource(): CategoryLoader? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = RecyclerListBinding3.inflate(inflater, container, false)
        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<LoadingFragment>.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    protected override fun onContentViewCreated(view: View?) {
        super<LoadingFragment>.onContentViewCreated(view)
        binding.emptyText.setAllCaps(false)
        binding.emptyText.setText(getString(R.string.additional_info_title))
        // Starts the data flow; the answer comes back through hasCachedSpecialtiesLiveData, which
        // observeViewModel watches.
        viewModel?.checkSpecialtiesCached()
    }

    override fun onDestroyView() {
        // Cleared before the base call so neither the binding nor the adapter holds on to the
        // destroyed view.
        _binding = null
        adapter = null
        super<LoadingFragment>.onDestroyView()
    }

    /**
     * Gets the current fragment ID.
     *
     * @return the current fragment ID
     */
    override fun getFragmentId(): Long = 0

    /**
     * Wires four view-model streams to this view: the cache flag, the specialties response, errors
     * and progress. All use the view lifecycle owner, so the observers are removed when the view
     * is destroyed and are not duplicated when onViewCreated runs again.
     */
    private fun observeViewModel() {
        if (viewModel != null) {
            val loadingLiveData: LiveData<Boolean>? = viewModel?.hasCachedSpecialtiesLiveData
            if (loadingLiveData != null) {
                val lifecycleOwner: LifecycleOwner = getViewLifecycleOwner()
                val observer: Observer<Boolean> = Observer { isLoading ->
                    this.isLoading = isLoading
                    // When the flag is true, restoreSpecialties runs before loadSpecialties; when
                    // it is false, only loadSpecialties runs.
                    if (isLoading) {
                        viewModel?.restoreSpecialties()
                        viewModel?.loadSpecialties()
                    } else {
                        viewModel?.loadSpecialties()
                    }
                }
                loadingLiveData.observe(lifecycleOwner, observer)
            }
        }
        if (viewModel != null) {
            val liveData: LiveData<SpecialityV2ApiResponse>? = viewModel?.specialtiesLiveData
            if (liveData != null) {
                val lifecycleOwner: LifecycleOwner = getViewLifecycleOwner()
                val observer: Observer<SpecialityV2ApiResponse?> = Observer { response ->
                    if (response != null) {
                        this.response = response
                        val searchEnabled = response.isSearchEnabled
                        // Only a non-null isSearchEnabled is forwarded; listeners on the host
                        // activity's fragment manager receive it under the "shouldRemoveSearch"
                        // key.
                        if (searchEnabled != null) {
                            val fragmentManager = getHostActivity().supportFragmentManager
                            fragmentManager.setFragmentResult(
                                "shouldRemoveSearch",
                                bundleOf("shouldRemoveSearch" to searchEnabled)
                            )
                        }
                        // Cleared first so each response replaces the list instead of adding to
                        // it. Null entries are skipped, and a null or empty additionalInfo leaves
                        // the list empty, which hides the grid.
                        additionalInfos.clear()
                        if (!response.additionalInfo.isNullOrEmpty()) {
                            for (info in response.additionalInfo) {
                                info?.let {
                                    this.additionalInfos.add(it)
                                }
                            }
                        }
                        updateRecycler()
                    }
                }
                liveData.observe(lifecycleOwner, observer)
            }
        }
        val errorLiveData: LiveData<Any>? = viewModel?.getErrorLiveData()
        if (errorLiveData != null) {
            errorLiveData.observe(
                getViewLifecycleOwner(),
                Observer { errorResponse: Any? -> handleError(errorResponse) })
        }
        // Drives the base class progress indicator directly from the view model's loading state.
        val loadingProgressLiveData: LiveData<Boolean>? =
            viewModel?.getGetLoadingProgressLiveData()
        if (loadingProgressLiveData != null) {
            loadingProgressLiveData.observe(getViewLifecycleOwner(), Observer { isLoading: Boolean ->
                showProgress(
                    isLoading
                )
            })
        }
    }

    /**
     * Examines only ResultOf.Failure values; null and other error objects fall through without any
     * effect here.
     */
    private fun handleError(errorResponse: Any?) {
        if (errorResponse != null && errorResponse is ResultOf<*>) {
            if (errorResponse is ResultOf.Failure) {
                val failure: ResultOf.Failure? = errorResponse
                val type: String? = failure?.type
                val data: Any? = failure?.data
                val throwable: Throwable? = failure?.throwable
                if (type != null) {
                    if (type == "/benefits/v1/org/{orgId}/ws/0/find-care/specialties/employee/{employeeId}") {
                    }
                }
            }
        }
    }

    /**
     * Shows the container when there is data and hides it otherwise. The layout manager and
     * adapter are attached only on the first call for a view; later calls just replace the items.
     * Example: 8 entries make the container visible and show the first 6 as two rows of three; 0
     * entries set it to GONE.
     */
    private fun updateRecycler() {
        var displayFlag = false
        if (additionalInfos.isNotEmpty()) {
            displayFlag = true
            binding.listContainer.setVisibility(View.VISIBLE)
            // Three spans, orientation 1 (vertical), not reversed; this manager is used only when
            // the adapter is first attached.
            val gridLayoutManager = GridLayoutManager(this.getContext(), 3, 1, false)
            if (adapter != null) {
                adapter?.setItems(additionalInfos.take(6) as MutableList<AdditionalInformation>)
            } else {
                // The website takes precedence; the phone is dialled only when website is null,
                // and an entry with neither does nothing.
                adapter = AdditionalInformationAdapter { additionalInformation: AdditionalInformation ->
                    if (additionalInformation.website != null) {
                        // Case-insensitive prefix check that accepts values beginning with http,
                        // https or www; for example, a value beginning with "mailto:" gets the
                        // invalid_url toast instead.
                        if (additionalInformation.website.lowercase(Locale.getDefault())
                                .startsWith("http") || additionalInformation.website
                                .lowercase(Locale.getDefault()).startsWith("https") ||
                            additionalInformation.website
                                .lowercase(Locale.getDefault()).startsWith("www")
                        ) {
                            try {
                                val intent =
                                    Intent(Intent.ACTION_VIEW) // data = the URI of what item to open
                                // Values that already carry an http or https prefix are parsed as
                                // given; www-prefixed values get the https scheme prepended.
                                if (additionalInformation.website.lowercase(Locale.getDefault())
                                        .startsWith("http") ||
                                    additionalInformation.website
                                        .lowercase(Locale.getDefault()).startsWith("https")
                                )
                                    intent.setData(Uri.parse(additionalInformation.website))
                                else
                                    intent.setData(Uri.parse("https://" + additionalInformation.website));
                                startActivity(intent)
                            } catch (exp: Exception) {
                                UiUtils.showToast(getString(R.string.url_not_supported))
                            }
                        } else {
                            UiUtils.showToast(getString(R.string.invalid_url))
                        }
                    } else if (additionalInformation.phone != null) {
                        AppUtils.dialNumber(getContext(), additionalInformation.phone)
                    }
                }
                binding.recyclerView.setLayoutManager(gridLayoutManager)
                binding.recyclerView.setAdapter(adapter)
                // Items are set after the adapter is attached so the first batch renders in the
                // new grid.
                adapter?.setItems(additionalInfos.take(6) as MutableList<AdditionalInformation>)
            }
        }
        if (!displayFlag) {
            binding.listContainer.setVisibility(View.GONE)
        }
    }

    companion object {
        /**
         * Class simple name returned by getTag for use as the fragment tag.
         */
        private val TAG: String = AdditionalInfoFragment::class.java.simpleName

        /**
         * Creates a new instance of the [AdditionalInfoFragment].
         *
         * @return the new instance
         */
        fun create(): AdditionalInfoFragment {
            return AdditionalInfoFragment()
        }

        /**
         * Gets the current fragment tag.
         *
         * @return the current fragment tag
         */
        fun getTag(): String {
            return TAG
        }
    }
}
