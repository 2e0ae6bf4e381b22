/*
 * Shows a bottom sheet that lists string filter values, lets the user pick one and reports the
 * pick to the parent fragment manager. newInstance packs the list, the current value and the form
 * label into arguments, and onCreate reads them back into fields. onViewCreated builds the rows
 * and wires the selection callback, which posts a fragment result under "requestKey" and then
 * closes the sheet. The close icon only dismisses and posts no result.
 */
package app.talteno

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.FilterAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenrimex.android.R
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.ui.ralranor.model.FilterModel
import com.fenrimex.android.utils.decapitalizeFirst
import com.fenrimex.android.utils.setTextOrHide

class FilterBottomSheetDialogFragment : BottomSheetDialogFragment() {
    private var valueList: ArrayList<String>? = null
    private var selectedForm: String? = null
    private var adapter: FilterAdapter? = null
    private var selectedValue: String? = null

    companion object {
        private val TAG: String = FilterBottomSheetDialogFragment::class.java.simpleName

        /**
         * These keys must match the ones read in onCreate; either nullable string may be stored as
         * null.
         */
        fun newInstance(list: ArrayList<String>, selectedForm: String?, selectedValue: String?): FilterBottomSheetDialogFragment {
            val fragment = FilterBottomSheetDialogFragment()
            val bundle = Bundle()
            bundle.putStringArrayList("valueList", list)
            bundle.putString("selectedValue", selectedValue)
            bundle.putString("selectedForm", selectedForm)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FloatingDialogTheme1)
        // With no arguments every field stays null, so onViewCreated builds no list.
        arguments?.let {
            valueList = it.getStringArrayList("valueList")
            selectedValue = it.getString("selectedValue")
            selectedForm = it.getString("selectedForm")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_filter_bottom_sheet_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If valueList is null, no adapter is set and the list stays empty, but the close icon and
        // form label are still wired below.
        valueList?.let {
            // Every row starts with false; the preselection reaches the adapter separately, and
            // orEmpty turns a null preselection into "".
            val items = it.map { FilterModel(it, false) }
            // The adapter is created whether or not a value is preselected
            adapter = selectedValue.orEmpty().let { value ->
                FilterAdapter(ArrayList(items), value) { selectedPosition ->
                    selectedValue = selectedPosition
                    // The callback stores the picked value and sends it through decapitalizeFirst
                    // under "selectedFilter", posting the result before dismiss so the listener
                    // receives it while the sheet closes.
                    parentFragmentManager.setFragmentResult("requestKey", bundleOf("selectedFilter" to selectedValue?.decapitalizeFirst()))
                    dismiss()
                }
            }
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvFilter)
            // A fresh LinearLayoutManager is built only to read its default orientation, which
            // matches the vertical manager set on the list below.
            val dividerItemDecoration = DividerItemDecoration(recyclerView.context, LinearLayoutManager(context).orientation)
            // If there is no context or the drawable is missing, the decoration keeps its default
            // divider.
            context?.let { ctx ->
                ContextCompat.getDrawable(ctx, R.drawable.divider)?.let { drawable ->
                    dividerItemDecoration.setDrawable(drawable)
                }
            }
            recyclerView.addItemDecoration(dividerItemDecoration)
            recyclerView.setLayoutManager(LinearLayoutManager(context))
            // When no value was preselected, the list still shows every row.
            recyclerView.setAdapter(adapter)
        }

        requireView().findViewById<AppCompatImageView>(R.id.ivClose)?.setOnClickListener {
            onCloseClicked(it)
        }

        // selectedForm may be null here when no form was passed to newInstance.
        setTextOrHide(selectedForm, requireView().findViewById<CustomTextView>(R.id.tvSelectedForm))
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }
}
