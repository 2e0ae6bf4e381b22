/*
 * Shows a drug's name, form, dosage and quantity as four rows in a list, lets the user change each
 * row from a bottom-sheet list of options, and hands the final choices back to the parent
 * fragment. The starting choices come from the arguments set in newInstance and read in onCreate.
 * onContentViewCreated then builds the label, the list and the view-model observers. A row tap
 * goes through onItemClick, which gets options from loadOptions, shows the sheet and writes the
 * picked value back into selectedValues, changing the dependent rows as well. Picking a new name
 * starts a search, and the drug info that returns resets form, dosage and quantity through
 * applyDrugInfo.
 */
package app.talteno

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.base.CategoryLoader
import app.ralranor.data.RalraNorNetworkService
import app.ralranor.data.RalraNorRepository
import app.ui.base.LoadingFragment
import com.fenrimex.android.network.models.response.common.ErrorData
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.ui.ralranor.model.DrugInfoData
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.capitalizeFirst
import ralranor.viewmodel.RalraNorViewModel
import org.parceler.Parcels
import filter.FilterAdapter
import com.fenrimex.android.R

class DrugFilterFragment : LoadingFragment(), View.OnClickListener {
    /**
     * Holds the nested quantities map that loadOptions reads from. It is replaced whenever the
     * view model publishes new drug info.
     */
    private var drugInfoData: DrugInfoData? = null
    /**
     * Maps a name to its type label, such as "brand" or "generic". Being a LinkedHashMap, it keeps
     * insertion order, so the level-0 options appear in that order.
     */
    private var brandNames: LinkedHashMap<String, String>? = null
    private var selectedName: String? = null
    private var selectedForm: String? = null
    private var selectedDosage: String? = null
    private var selectedQuantity: String? = null
    private var title: String? = null
    private var formOptions: List<String>? = null
    private var dosageOptions: List<String>? = null
    /**
     * Form mapped to dosage, mapped to a list of quantities. It is re-read from drugInfoData on
     * every loadOptions call.
     */
    private var quantitiesByForm: HashMap<String, HashMap<String, ArrayList<Float>>>? = null
    /**
     * Dosage map of the form last loaded at level 2. Level 3 depends on it, and applyDrugInfo
     * clears it so that it is rebuilt from new data.
     */
    private var quantitiesByDosage: HashMap<String, ArrayList<Float>>? = null
    private var quantityOptions: List<String>? = null
    private var currentOptions: List<String>? = null
    /**
     * Four slots indexed by level: display name, form, dosage, quantity. The adapter shows this
     * list and onClick sends it to the parent.
     */
    private var selectedValues: ArrayList<String?>? = null
    private var displayName: String? = null
    private var adapter: FilterAdapter? = null
    private var viewModel: RalraNorViewModel? = null

    override fun getDataSource(): CategoryLoader? {
        // 返回数据源
        return null
    }

    override fun getFragmentId(): Long {
        // 返回 fragment 的 ID
        return 0L
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_drug_filter, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val repository = RalraNorRepository(RalraNorNetworkService())
        // The view model is scoped to this fragment, and the factory supplies it with a repository
        // built here.
        viewModel = ViewModelProvider(this, RalraNorViewModel.ViewModelFactory(repository)).get(RalraNorViewModel::class.java)

        arguments?.let {
            // Reverses the Parcels.wrap done in newInstance. The key strings must match those used
            // there.
            drugInfoData = Parcels.unwrap(it.getParcelable("drugInfoData"))
            // newInstance stores the name map as a Serializable, and it is cast back here.
            brandNames = it.getSerializable("names") as LinkedHashMap<String, String>?
            selectedName = it.getString("selectedName")
            selectedForm = it.getString("selectedForm")
            selectedDosage = it.getString("selectedDosage")
            selectedQuantity = it.getString("selectedQuantity")
        }
    }

    private fun searchSelectedName() {
        selectedName?.let { viewModel?.searchDrug(it, null) }
    }

    /**
     * Returns the choices for one row: 0 gives name labels, 1 gives form keys, 2 gives the dosages
     * of form parentValue, 3 gives the quantities of dosage parentValue. The result is always read
     * from currentOptions, so if no entry matches, the caller gets whatever list an earlier call
     * stored there.
     */
    private fun loadOptions(level: Int, parentValue: String?): List<String>? {
        drugInfoData?.let { data ->
            quantitiesByForm = data.quantities
            when (level) {
                0 -> currentOptions = brandNames?.let { names ->
                    buildBrandLabels(names)
                }

                1 -> {
                    // Forms
                    formOptions = quantitiesByForm?.keys?.toList()
                    currentOptions = formOptions
                }

                2 -> {
                    // Dosages
                    quantitiesByForm?.entries?.find { parentValue == it.key }?.let { entry ->
                        quantitiesByDosage = entry.value
                        // Cached here because level 3 looks up dosages in this map, not in
                        // quantitiesByForm.
                        dosageOptions = quantitiesByDosage?.keys?.toList()
                        currentOptions = dosageOptions
                    }
                }

                // Level 3 needs quantitiesByDosage. If it was never built or was cleared, the
                // recursive level-2 call rebuilds it from selectedForm first.
                3 -> {
                    // Quantities
                    if (quantitiesByDosage == null) {
                        // 尝试重新获取 quantitiesByDosage
                        loadOptions(level - 1, selectedForm)
                    }
                    quantitiesByDosage?.entries?.find { parentValue == it.key }?.let { entry ->
                        quantityOptions = entry.value?.mapNotNull { quantity ->
                            quantity?.let {
                                // Whole numbers lose their decimal part: 30.0 becomes "30", while
                                // 2.5 stays "2.5". Null quantities are dropped by mapNotNull.
                                if (it == it.toInt().toFloat()) {
                                    it.toInt().toString()
                                } else {
                                    it.toString()
                                }
                            }
                        }
                        currentOptions = quantityOptions
                    }
                }

                else -> currentOptions = null
            }
        }
        return currentOptions
    }

    /**
     * Called from onContentViewCreated after the adapter exists, so updates from the view model
     * can reach the list.
     */
    private fun observeViewModel() {
        viewModel?.getDrugInfo()?.observe(this, Observer { data ->
            drugInfoData = data
            applyDrugInfo(data)
        })

        viewModel?.getErrorLiveData()?.observe(this, Observer { error ->
            when (error) {
                is ResultOf.Failure -> {
                    // Only failures of type "/v2/price/compare" that carry a non-empty message are
                    // shown. All other errors are ignored.
                    when (error.type) {
                        "/v2/price/compare" -> (error.data as? ErrorData)?.let {
                            if (!UiUtils.isEmptyText(it.message)) {
                                val message = it.message
                                showMessage(message, it.logFailureRequest)
                            }
                        }
                    }
                }
            }
        })

        viewModel?.getLoading()?.observe(this, Observer { progress ->
            showProgress(progress)
        })
    }

    /**
     * Selects the first form, that form's first dosage, and that dosage's first quantity. For
     * example, {"tablet": {"10 mg": [30.0, 90.0]}} gives tablet, 10 mg, "30". The name slot keeps
     * the current displayName.
     */
    private fun applyDrugInfo(data: DrugInfoData?) {
        data?.let {
            // Cleared so that the next level-3 lookup rebuilds the map from the new data rather
            // than reusing the old dosages.
            quantitiesByDosage = null
            val firstFormEntry = it.quantities?.entries?.firstOrNull()
            selectedForm = firstFormEntry?.key
            val firstDosageEntry = firstFormEntry?.value?.entries?.firstOrNull()
            selectedDosage = firstDosageEntry?.key
            val firstQuantity = firstDosageEntry?.value?.get(0)
            firstQuantity?.let {
                selectedQuantity = if (it == it.toInt().toFloat()) {
                    it.toInt().toString()
                } else {
                    it.toString()
                }
            }
            // 更新 selectedValues
            selectedValues = arrayListOf(displayName, selectedForm, selectedDosage, selectedQuantity)
            selectedValues?.let { values -> adapter?.submitList(values) }
        }
    }

    /**
     * Turns each entry into "name (type)", so {"Name": "generic"} becomes "Name (generic)".
     */
    private fun buildBrandLabels(names: LinkedHashMap<String, String>): ArrayList<String> {
        val brands = arrayListOf<String>()
        names.entries.forEach { (name, type) ->
            brands.add("$name ($type)")
        }
        return brands
    }

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        // Adds " (brand)" or " (generic)" when brandNames gives that type for selectedName. Any
        // other type, a missing entry or a null map leaves the plain name.
        displayName = brandNames?.let { names ->
            when (names[selectedName]) {
                "brand" -> "$selectedName (brand)"
                "generic" -> "$selectedName (generic)"
                else -> selectedName
            }
        } ?: selectedName

        // The adapter must exist before updateSelectedValues submits the list. Otherwise
        // submitList is skipped and the rows stay empty.
        setupRecyclerView()
        updateSelectedValues()
        observeViewModel()
        view.findViewById<LinearLayout>(R.id.lower).setOnClickListener(this)
        view.findViewById<AppCompatImageView>(R.id.backIcon).setOnClickListener(this)
    }

    private fun updateSelectedValues() {
        selectedValues = arrayListOf<String?>(displayName, selectedForm, selectedDosage, selectedQuantity)
        selectedValues?.let { values -> adapter?.submitList(values) }
    }

    private fun setupRecyclerView() {
        adapter = FilterAdapter(ArrayList(), ::onItemClick)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.labelsRecyclerView)
        // The default divider is replaced by R.drawable.divider when that drawable can be loaded.
        val dividerItemDecoration = DividerItemDecoration(recyclerView.context, LinearLayoutManager(context).orientation).apply {
            context?.let {
                ContextCompat.getDrawable(it, R.drawable.divider)?.let { drawable ->
                    setDrawable(drawable)
                }
            }
        }
        recyclerView.addItemDecoration(dividerItemDecoration)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
    }

    /**
     * Each level chooses a sheet title, the currently selected value and its options. Dosages
     * depend on selectedForm and quantities on selectedDosage. The quantity sheet is titled with
     * the capitalised form.
     */
    private fun onItemClick(label: String, level: Int) {
        var selectedValue: String? = null
        var options: List<String>? = null

        when (level) {
            0 -> {
                // 品牌选项
                title = "Brands"
                selectedValue = this.displayName
                options = loadOptions(level, null)
            }

            1 -> {
                // 形式选项
                title = "Forms"
                selectedValue = selectedForm
                options = loadOptions(level, null)
            }

            2 -> {
                // 剂量选项
                title = "Dosages"
                selectedValue = selectedDosage
                options = loadOptions(level, selectedForm)
            }

            3 -> {
                // 数量选项
                title = selectedForm?.let { it.capitalizeFirst() } // 使用选择的剂量形式作为标题
                selectedValue = selectedQuantity
                options = loadOptions(3, selectedDosage)
            }
        }

        val optionsList = options?.let { ArrayList(it) }

        // Registered again on every tap under the same key, so the latest listener replaces the
        // earlier one. The lambda captures this tap's level, so the result goes to the row that
        // was tapped.
        childFragmentManager.setFragmentResultListener("requestKey", this) { _, bundle ->
            val result = bundle.getString("selectedFilter")
            when (level) {
                0 -> {
                    // 处理品牌选项
                    result?.let {
                        // The picked label, for example "Name (brand)", is shown as is.
                        this.displayName = it // 更新当前显示值
                        this.selectedName = it // 更新 selectedName
                        selectedValues?.let { values ->
                            values.set(level, it)
                            adapter?.submitList(values) // 更新 selectedValues
                        }

                        // 在这里调用 searchSelectedName()
                        selectedName?.let { searchName ->
                            val suffix = when {
                                searchName.contains("(brand)") -> "(brand)"
                                searchName.contains("(generic)") -> "(generic)"
                                else -> ""
                            }
                            // Removes the suffix only when it ends the string, so "Name (brand)"
                            // becomes "Name" before the search.
                            this.selectedName = searchName.removeSuffix(suffix).trim()
                        }
                        // The drug info this search returns passes through the observer to
                        // applyDrugInfo, which resets the other three rows.
                        searchSelectedName()
                    }
                }
                1 -> {
                    // 处理形式选项
                    selectedForm = result
                    selectedValues?.let { values ->
                        values.set(level, result)
                        // A new form cascades: the dosage becomes its first dosage, and the
                        // quantity becomes that dosage's first quantity. The level-2 call has to
                        // run first, because it builds the quantitiesByDosage map that the level-3
                        // call reads.
                        selectedDosage = loadOptions(level + 1, selectedForm)?.firstOrNull()
                        values.set(level + 1, selectedDosage)
                        selectedQuantity = loadOptions(level + 2, selectedDosage)?.firstOrNull()
                        values.set(level + 2, selectedQuantity)
                        adapter?.submitList(values) // 更新 selectedValues
                    }
                }
                2 -> {
                    // 处理剂量选项
                    selectedDosage = result
                    selectedValues?.let { values ->
                        values.set(level, result)
                        // A new dosage resets only the quantity, to that dosage's first option.
                        selectedQuantity = loadOptions(level + 1, selectedDosage)?.firstOrNull()
                        values.set(level + 1, selectedQuantity)
                        adapter?.submitList(values) // 更新 selectedValues
                    }
                }
                3 -> {
                    // 处理数量选项
                    selectedQuantity = result
                    // A new quantity changes only its own slot.
                    selectedValues?.let { values ->
                        values.set(level, result)
                        adapter?.submitList(values) // 更新 selectedValues
                    }
                }
            }
        }
        // The sheet opens only when there is a non-null options list.
        optionsList?.let {
            FilterBottomSheetDialogFragment.newInstance(it, title, selectedValue?.let { value -> value })
                .show(
                    childFragmentManager,
                    FilterBottomSheetDialogFragment::class.java.simpleName
                )
        }
    }

    override fun onClick(v: View) {
        when (v) {
            // Confirms the selection. The name is stripped of its type suffix, the four values and
            // the re-wrapped drug info are sent to the parent under "requestKey", and then the
            // screen closes.
            requireView().findViewById<LinearLayout>(R.id.lower) -> {
                // 更新 selectedValues 中的品牌名称
                selectedName?.let { searchName ->
                    val suffix = when {
                        searchName.contains("(brand)") -> "(brand)"
                        searchName.contains("(generic)") -> "(generic)"
                        else -> ""
                    }
                    selectedName = searchName.removeSuffix(suffix).trim()
                }
                // Slot 0 is given the plain name, not the suffixed label shown in the list.
                selectedValues?.set(0, selectedName)

                // 发送 selectedValues 到父 fragment
                parentFragmentManager.setFragmentResult(
                    "requestKey", bundleOf(
                        "selectedValues" to selectedValues,
                        "drugInfoData" to Parcels.wrap(drugInfoData)
                    )
                )
                activity?.onBackPressed()
            }

            // Leaves without sending any result, so the parent keeps its earlier values.
            requireView().findViewById<AppCompatImageView>(R.id.backIcon) -> {
                activity?.onBackPressed()
            }
        }
    }

    companion object {
        private val TAG = DrugFilterFragment::class.java.simpleName

        /**
         * The bundle keys here must match the ones read in onCreate. The name map is stored with
         * putSerializable, which works because LinkedHashMap is Serializable.
         */
        fun newInstance(
            data: DrugInfoData?,
            names: LinkedHashMap<String, String>?,
            selectedName: String?,
            selectedForm: String?,
            selectedDosage: String?,
            selectedQuantity: String?
        ): Fragment {
            return DrugFilterFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("drugInfoData", Parcels.wrap(data))
                    putSerializable("names", names)
                    putString("selectedName", selectedName)
                    putString("selectedForm", selectedForm)
                    putString("selectedDosage", selectedDosage)
                    putString("selectedQuantity", selectedQuantity)
                }
            }
        }
    }
}
