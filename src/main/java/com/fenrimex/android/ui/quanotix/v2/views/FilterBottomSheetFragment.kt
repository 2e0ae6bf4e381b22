/*
 * A bottom sheet that lists choices from either a plain string list or an ordered key/value map,
 * supplied through one of two factory methods. onCreate copies the arguments into fields.
 * onViewCreated then calls populateList, which builds a RecyclerView for the list if one is
 * present, and otherwise for the map. A tap publishes the choice to parentFragmentManager as a
 * fragment result under "requestKey", with the bundle key "selectedFilter", and then dismisses the
 * sheet, so the caller must register a listener for "requestKey". The title and subtitle header is
 * hidden when both are empty.
 */
package com.fenrimex.android.ui.quanotix.v2.views

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.adapters2.StringListAdapter
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenrimex.android.R
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setTextOrHide
import app.talteno.FilterBottomSheetDialogFragment
import org.parceler.Parcels

class FilterBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * The tag string is FilterBottomSheetDialogFragment's simple name, not this class's name.
         */
        val TAG = FilterBottomSheetDialogFragment::class.java.simpleName

        /**
         * With a string list, the result sent back is the tapped string itself.
         */
        fun newInstance(list: ArrayList<String>, title: String?, subtitle: String?) =
            FilterBottomSheetFragment().apply {
                    val bundle = Bundle()
                    bundle.putStringArrayList("valueList", list)
                    bundle.putString("title", title)
                    bundle.putString("subtitle", subtitle)
                    arguments = bundle
                }

        /**
         * The map is wrapped with Parcels because LinkedHashMap is not Parcelable by itself. With
         * a map, the rows show values, but the result sent back is the tapped entry's key.
         */
        fun newInstanceWithMap(map: LinkedHashMap<String, String>, title: String?, subtitle: String?) =
            FilterBottomSheetFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable("valueMap", Parcels.wrap(map))
                bundle.putString("title", title)
                bundle.putString("subtitle", subtitle)
                arguments = bundle
            }

    }
    /**
     * Each factory fills only one of valueList and valueMap. If both were set, populateList would
     * use valueList.
     */
    private var valueList: ArrayList<String>? = null
    private var valueMap: LinkedHashMap<String, String>? = null

    private var title: String? = null
    private var subtitle: String? = null

    private var selectedFilter: String? = null
    private var listAdapter: StringListAdapter? = null
    private var mapAdapter: ValueMapAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme)
        val args = arguments
        if (args != null)  {
            valueList = args.getStringArrayList("valueList")
            title = args.getString("title")
            subtitle = args.getString("subtitle")
            // Arguments from newInstance carry no "valueMap" key, so this lookup has nothing to
            // unwrap in the list case.
            valueMap = Parcels.unwrap(args.getParcelable<Parcelable>("valueMap"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.filter_bottom_sheet, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        populateList()
    }

    fun populateList() {
        // The list branch is checked first. If neither source is set, no adapter is attached, and
        // only the header handling below runs.
        if(valueList != null) {
            listAdapter = StringListAdapter(valueList!!) { selected ->
                selectedFilter = selected
                // The result is published before dismiss, so the listener receives the choice even
                // though the sheet closes right after.
                parentFragmentManager.setFragmentResult("requestKey", bundleOf("selectedFilter" to selectedFilter))
                dismiss()
            }

            val recyclerView: RecyclerView = requireView().findViewById(R.id.rv_filter_values)
            // The orientation comes from a new LinearLayoutManager, which is vertical by default,
            // matching the manager set below.
            val dividerItemDecoration = DividerItemDecoration(recyclerView.context, LinearLayoutManager(getContext()).orientation)
            context?.let {
                // The custom divider drawable replaces the default only when it resolves;
                // otherwise the decoration keeps its default divider.
                ContextCompat.getDrawable(it, R.drawable.divider_line)?.let { divider ->
                    dividerItemDecoration.setDrawable(divider)
                }
            }
            recyclerView.addItemDecoration(dividerItemDecoration)
            recyclerView.layoutManager = LinearLayoutManager(getContext())
            recyclerView.adapter = listAdapter
        }
        else if(valueMap != null) {
            mapAdapter = ValueMapAdapter(valueMap!!) { selectedKey ->
                selectedFilter = selectedKey
                parentFragmentManager.setFragmentResult("requestKey", bundleOf("selectedFilter" to selectedFilter))
                dismiss()
            }

            val recyclerView: RecyclerView = requireView().findViewById(R.id.rv_filter_values)
            // This branch repeats the list setup, but with ValueMapAdapter, which shows values and
            // reports keys.
            val dividerItemDecoration = DividerItemDecoration(recyclerView.context, LinearLayoutManager(getContext()).orientation)
            context?.let {
                ContextCompat.getDrawable(it, R.drawable.divider_line)?.let { divider ->
                    dividerItemDecoration.setDrawable(divider)
                }
            }
            recyclerView.addItemDecoration(dividerItemDecoration)
            recyclerView.layoutManager = LinearLayoutManager(getContext())
            recyclerView.adapter = mapAdapter
        }

        setTextOrHide(title, requireView().findViewById<CustomTextView>(R.id.tv_filter_title))
        setTextOrHide(subtitle, requireView().findViewById<CustomTextView>(R.id.tv_filter_subtitle))

        // Only when UiUtils.isEmpty is true for both title and subtitle are the header container
        // and its divider line hidden.
        if(UiUtils.isEmpty(title) && UiUtils.isEmpty(subtitle)){
            requireView().findViewById<RelativeLayout>(R.id.rl_title_provider_search).setGone()
            requireView().findViewById<View>(R.id.line_divider).setGone()
        }
    }
}
