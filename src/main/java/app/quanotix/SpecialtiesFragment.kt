/*
 * Shows up to six named top specialties from the specialties response in a three-column grid and
 * reports a tapped specialty to the host activity as a fragment result. The view model is created
 * in onCreate and observed from onViewCreated, and onContentViewCreated triggers the cache check.
 * The cache flag leads to restoreSpecialties and/or loadSpecialties. Each specialties response
 * rebuilds topSpecialties, and updateRecycler redraws the grid from it.
 */
package app.quanotix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.base.CategoryLoader
import app.provider.adapter.SpecialtyAdapter
import app.provider.data.ProviderRepository
import app.provider.data.ProviderServiceImpl
import app.provider.data.ProviderSearchViewModel
import app.ui.base.LoadingFragment
import app.ui.binding.RecyclerListBinding3
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.network.models.response.provider.SpecialityV2ApiResponse
import com.fenrimex.android.network.models.response.provider.Specialty
import com.fenrimex.android.utils.UiUtils
import org.parceler.Parcels

class SpecialtiesFragment : LoadingFragment() {
    private var _binding: RecyclerListBinding3? = null
    private var adapter: SpecialtyAdapter? = null
    /**
     * Scoped to this fragment through ViewModelProvider(this), so it outlives configuration
     * changes but not the fragment itself.
     */
    private var viewModel: ProviderSearchViewModel? = null
    private var isLoading = false
    private var response: SpecialityV2ApiResponse? = null
    /**
     * Holds only non-null specialties with a non-empty name from the latest response.
     */
    private val topSpecialties: MutableList<Specialty?> = ArrayList<Specialty?>()

    private val binding: RecyclerListBinding3
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(
            this,
            ProviderSearchViewModel.ViewModelFactory(ProviderRepository(ProviderServiceImpl()))
        )
            .get(ProviderSearchViewModel::class.java)
    }

    /**
     * Data Source for updating events.
     */
    override fun getDataSource(): CategoryLoader? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RecyclerListBinding3.inflate(inflater, container, false)
        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<LoadingFragment>.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    protected override fun onContentViewCreated(view: View?) {
        super<LoadingFragment>.onContentViewCreated(view)
        // The observers registered in observeViewModel pick up the result of this check.
        viewModel?.checkSpecialtiesCached()
    }

    override fun onDestroyView() {
        // Released so the destroyed view's hierarchy is not retained; the binding getter must not
        // be used after this point.
        _binding = null
        super<LoadingFragment>.onDestroyView()
    }

    /**
     * Gets the current fragment ID.
     *
     * @return the current fragment ID
     */
    override fun getFragmentId(): Long = 0

    /**
     * Registers the cache flag, specialties, error and progress observers against the view
     * lifecycle owner, so they detach with the view.
     */
    private fun observeViewModel() {
        if (viewModel != null) {
            val loadingLiveData: LiveData<Boolean>? = viewModel?.hasCachedSpecialtiesLiveData
            if (loadingLiveData != null) {
                loadingLiveData.observe(
                    getViewLifecycleOwner(),
                    Observer { isLoading: Boolean ->
                        this.isLoading = isLoading
                        // A true flag restores before loading; a false flag only loads.
                        if (isLoading) {
                            viewModel?.restoreSpecialties()
                            viewModel?.loadSpecialties()
                        } else {
                            viewModel?.loadSpecialties()
                        }
                    }
                )
            }
        }
        if (viewModel != null) {
            val liveData: LiveData<SpecialityV2ApiResponse>? = viewModel?.specialtiesLiveData
            if (liveData != null) {
                liveData.observe(
                    getViewLifecycleOwner(),
                    Observer { response: SpecialityV2ApiResponse? ->
                        if (response != null) {
                            this.response = response
                            // Cleared first so each response replaces the previous one. Entries
                            // that are null or whose name UiUtils.isEmpty reports as empty are
                            // skipped; for example, three entries with one null yield at most two.
                            topSpecialties.clear()
                            if (response.topSpecialties != null && !response.topSpecialties
                                    .isEmpty()
                            ) {
                                for (specialty in response.topSpecialties) {
                                    if (specialty != null && !UiUtils.isEmpty(specialty.name)) {
                                        topSpecialties.add(specialty)
                                    }
                                }
                            }
                            updateRecycler()
                        }
                    }
                )
            }
        }
        val errorLiveData: LiveData<Any>? = viewModel?.getErrorLiveData()
        if (errorLiveData != null) {
            errorLiveData.observe(
                getViewLifecycleOwner(),
                Observer { errorResponse: Any? -> handleError(errorResponse) })
        }
        val loadingProgressLiveData: LiveData<Boolean>? =
            viewModel?.getGetLoadingProgressLiveData()
        if (loadingProgressLiveData != null) {
            loadingProgressLiveData.observe(
                getViewLifecycleOwner(),
                Observer { isLoading: Boolean -> showProgress(isLoading) }
            )
        }
    }

    /**
     * Only a ResultOf.Failure is inspected; anything else, including null, passes through without
     * effect.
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
     * Toggles the container on whether any specialties remain. Example: 10 named specialties
     * become visible as two rows of three, while none hides the container with GONE.
     */
    private fun updateRecycler() {
        var displayFlag = false
        if (topSpecialties.isNotEmpty()) {
            displayFlag = true
            binding.listContainer.setVisibility(View.VISIBLE)
            // Three spans, orientation 1 (vertical), not reversed.
            val gridLayoutManager = GridLayoutManager(this.getContext(), 3, 1, false)
            if (adapter != null) {
                adapter?.setItems(topSpecialties.take(6) as MutableList<Specialty>)
            } else {
                // A tap publishes the specialty on the host activity's fragment manager under
                // "requestKey", wrapped by Parceler under "speciality", so a listener must unwrap
                // it with Parcels.unwrap.
                adapter = SpecialtyAdapter { specialty: Specialty ->
                    val fragmentManager = getHostActivity().supportFragmentManager

                    fragmentManager.setFragmentResult(
                        "requestKey",
                        bundleOf(
                            "speciality" to Parcels.wrap(specialty)
                        )
                    )
                }
                binding.recyclerView.setLayoutManager(gridLayoutManager)
                binding.recyclerView.setAdapter(adapter)
                // Only the first six specialties are passed, after the layout manager and adapter
                // are attached.
                adapter?.setItems(topSpecialties.take(6) as MutableList<Specialty>)
            }
        }
        if (!displayFlag) {
            binding.listContainer.setVisibility(View.GONE)
        }
    }

    companion object {
        /**
         * Class simple name returned by getTag as this fragment's tag.
         */
        private val TAG: String = SpecialtiesFragment::class.java.simpleName

        /**
         * Creates a new instance of the [SpecialtiesFragment].
         *
         * @return the new instance
         */
        fun create(): SpecialtiesFragment {
            return SpecialtiesFragment()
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
