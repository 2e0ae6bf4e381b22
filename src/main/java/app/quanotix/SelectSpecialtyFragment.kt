/*
 * Shows a searchable list of specialties and hands the one the user picks back to the caller as a
 * fragment result under "requestKey", then closes itself. onCreate builds the view model and
 * remembers the current status bar colour. onContentViewCreated registers LiveData observers and
 * wires the list, then asks the view model whether specialties are cached, and the observer either
 * loads or restores them. Text typed in the search bar is debounced and matched locally against
 * the last received response, while pressing Done returns the typed text as a free-form specialty.
 */
package app.quanotix

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.base.CategoryLoader
import org.parceler.Parcels
import app.provider.adapter.SelectSpecialtyAdapter
import app.provider.data.ProviderRepository
import app.provider.data.ProviderSearchViewModel
import app.provider.data.ProviderServiceImpl
import app.ui.base.LoadingFragment
import app.ui.binding.SearchBarBinding
import com.fenrimex.android.R
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.network.models.response.provider.SpecialityV2ApiResponse
import com.fenrimex.android.network.models.response.provider.Specialty
import com.fenrimex.android.utils.BrandingV2Util
import com.fenrimex.android.utils.UiUtils
import java.util.Locale

class SelectSpecialtyFragment : LoadingFragment() {
    /**
     * Status bar colour read in onCreate, put back by onRefresh when the screen closes.
     */
    private var savedWindowColor: Int? = null
    private var _binding: SearchBarBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is null then.
     */
    private val binding get() = _binding!!
    private var viewModel: ProviderSearchViewModel? = null
    private var isLoading = false
    private var adapter: SelectSpecialtyAdapter? = null
    /**
     * Last full response from the view model, the source for both local filtering and resetting
     * the list.
     */
    private var specialityResponse: SpecialityV2ApiResponse? = null
    private val handler = Handler(Looper.getMainLooper())
    private var pendingSearch: Runnable? = null
    private var filteredSpecialties: MutableList<Specialty> = ArrayList()

    private val searchWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
        }

        // An empty query resets the list at once. A trimmed query under 3 characters cancels any
        // queued search and leaves the list unchanged. Longer queries replace the queued search,
        // so typing "car" then "card" within 500 ms filters only on "card".
        override fun afterTextChanged(editable: Editable?) {
            editable?.let {
                val query = it.toString()

                if (UiUtils.isEmptyText(query)) {
                    showAllSpecialties()
                    return
                }

                if (UiUtils.isEmptyText(query) || query.trim { it <= ' ' }.length < 3) {
                    removePendingSearch()
                    return
                }

                pendingSearch?.let { handler.removeCallbacks(it) }

                // Debounce the search so it only runs once typing pauses
                pendingSearch = Runnable {
                    // The runnable can fire after the view is destroyed, and filterSpecialties
                    // would then hit the null binding.
                    if (view != null) {
                        filterSpecialties(query.lowercase(Locale.ROOT))
                    }
                }
                pendingSearch?.let { handler.postDelayed(it, 500) }
            }
        }
    }

    private fun showAllSpecialties() {
        filteredSpecialties.clear()
        specialityResponse?.let { adapter?.setData(it) }
    }

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        UiUtils.setStatusBarColor(baseActivity.window, ContextCompat.getColor(requireContext(), R.color.color_panel))
        UiUtils.setLightStatusBarFlag(baseActivity.window.decorView)
        // Observers are registered before checkSpecialtiesCached runs below, so its answer has
        // somewhere to go.
        observeViewModel()
        initViews(view)
        // A tapped row is wrapped with Parcels under "speciality" and sent back before the screen
        // closes.
        adapter = SelectSpecialtyAdapter { specialty: Specialty ->
            val args = bundleOf("speciality" to Parcels.wrap(specialty))
            baseActivity.supportFragmentManager.setFragmentResult("requestKey", args)
            onRefresh()
        }
        binding.resultList.layoutManager = LinearLayoutManager(context)
        binding.resultList.adapter = adapter
        viewModel?.checkSpecialtiesCached()
        setupSearchInput()
        binding.emptyText.setOnClickListener(this)
    }

    private fun observeViewModel() {
        // True restores the cached specialties and false fetches them, and both paths end in
        // specialtiesLiveData.
        viewModel?.hasCachedSpecialtiesLiveData?.observe(viewLifecycleOwner, Observer {
            isLoading = it
            if (!isLoading) {
                viewModel?.loadSpecialties()
            } else {
                viewModel?.restoreSpecialties()
            }
        })
        // Null responses are ignored, so the list and the filter source keep their previous data.
        viewModel?.specialtiesLiveData?.observe(viewLifecycleOwner, Observer { response: SpecialityV2ApiResponse? ->
            response?.let {
                this.specialityResponse = it
                adapter?.setData(it)
            }
        })
        viewModel?.getErrorLiveData()?.observe(viewLifecycleOwner, Observer { event: Any? ->
            handleError(event)
        })
        viewModel?.getLoadingProgressLiveData?.observe(viewLifecycleOwner, Observer {
            this.showProgress(it)
        })
    }

    private fun handleError(event: Any?) {
        if (event is ResultOf.Failure) {
            val type = event.type
            val data = event.data
            val throwable = event.throwable
            if ("/benefits/v1/org/{orgId}/ws/0/find-care/specialties/employee/{employeeId}" == type) {
            }
        }
    }

    private fun hideKeyboard() {
        UiUtils.hideKeyboard(binding.queryInput)
    }

    override fun getDataSource(): CategoryLoader? = null

    private fun removePendingSearch() {
        pendingSearch?.let { handler.removeCallbacks(it) }
    }

    /**
     * Matching is a case-insensitive substring test: the query arrives already lowercased and each
     * name is lowercased with Locale.ROOT, so "card" matches "Cardiology". Entries that are null
     * or have empty names are skipped. When the response has no specialties, the adapter is left
     * untouched.
     */
    private fun filterSpecialties(query: String) {
        filteredSpecialties.clear()
        val allSpecialties = specialityResponse?.allSpecialties
        if (!allSpecialties.isNullOrEmpty()) {
            for (specialty in allSpecialties) {
                if (specialty != null && !UiUtils.isEmptyText(specialty.name)) {
                    val lowerCaseName = specialty.name?.lowercase(Locale.ROOT)
                    if (lowerCaseName != null && lowerCaseName.contains(query)) {
                        filteredSpecialties.add(specialty)
                    }
                }
            }

            adapter?.setSpecialties(filteredSpecialties)
        }
        // The keyboard closes only when the trimmed text is longer than 3 characters and something
        // matched. For example, "card" with a hit closes it, but "car" does not.
        if (binding.queryInput.text.toString()
                .trim().length > 3 && filteredSpecialties.isNotEmpty()
        ) {
            hideKeyboard()
        }
    }

    override fun getFragmentId(): Long = 0L

    /**
     * Serves as the close action after a result is sent and from the click handler: it restores
     * the status bar colour if one was saved, then pops the back stack.
     */
    override fun onRefresh() {
        savedWindowColor?.let { color ->
            UiUtils.setStatusBarColor(
                baseActivity.window, color
            )
        }
        baseActivity.supportFragmentManager.popBackStack()
    }

    private fun setupSearchInput() {
        binding.queryInput.addTextChangedListener(searchWatcher)
        // Done sends the raw typed text as a Specialty with a null first field under the same key
        // that list taps use. Returning false leaves the IME's default handling in place.
        binding.queryInput.setOnEditorActionListener(TextView.OnEditorActionListener { _: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard()
                val specialty = Specialty(null, binding.queryInput.text.toString())
                val result = bundleOf("speciality" to Parcels.wrap(specialty))
                baseActivity.supportFragmentManager.setFragmentResult("requestKey", result)
                onRefresh()
            }
            false
        })
    }

    override fun onClick(view: View?) {
        if (view?.id == 2131299104) {
            hideKeyboard()
            onRefresh()
        }
    }

    /**
     * The repository and view model factory are built here, so viewModel exists before
     * onContentViewCreated uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val service = ProviderServiceImpl()
        val repository = ProviderRepository(service)
        viewModel = ViewModelProvider(
            this, ProviderSearchViewModel.ViewModelFactory(repository)
        ).get(ProviderSearchViewModel::class.java)
        val window = baseActivity.window
        savedWindowColor = BrandingV2Util.getWindowStatusBarColor(window)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SearchBarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Mirrors the view model's progress flag onto the base class loading overlay.
     */
    override fun showProgress(isLoading: Boolean) {
        super.showProgress(isLoading)
        if (isLoading) {
            showLoading(0)
        } else {
            hideLoading()
        }
    }

    companion object {
        /**
         * Simple class name, usable as a fragment transaction tag.
         */
        val TAG: String = SelectSpecialtyFragment::class.java.simpleName

        fun newInstance(): SelectSpecialtyFragment {
            return SelectSpecialtyFragment()
        }
    }
}
