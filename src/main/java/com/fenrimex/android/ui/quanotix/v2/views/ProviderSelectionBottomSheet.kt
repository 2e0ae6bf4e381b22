/*
 * Shows a bottom sheet listing string/boolean pairs under an optional title and subtitle, and
 * reports the chosen string to the parent fragment manager. newInstance serializes the list to
 * JSON in the arguments bundle, and onCreate parses it back with ValueListType. onViewCreated
 * calls setupViews, which builds a PairListAdapter, passes the texts to setTextOrHide and hides
 * the header when both are empty. A tap posts the pair's first value under "requestKey" and then
 * dismisses the sheet.
 */
package com.fenrimex.android.ui.quanotix.v2.views

import app.adapters2.PairListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenrimex.android.R
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setTextOrHide

class ProviderSelectionBottomSheet : BottomSheetDialogFragment() {
    private var valueList: ArrayList<Pair<String, Boolean>>? = null
    private var title: String? = null
    private var selectedValue: String? = null
    private var subtitle: String? = null
    private var adapter: PairListAdapter? = null

    companion object {
        private val TAG: String = ProviderSelectionBottomSheet::class.java.simpleName

        fun newInstance(
            list: ArrayList<Pair<String, Boolean>>,
            title: String?,
            subtitle: String?,
        ): ProviderSelectionBottomSheet {
            val gSon = Gson()
            val args = Bundle()
            args.apply {
                // The list goes into the bundle as a JSON string, so the Pair entries need not be
                // Parcelable; onCreate must decode the same key with the same element type.
                putString("valueList", gSon.toJson(list))
                putString("title", title)
                putString("subtitle", subtitle)
            }

            val fragment = ProviderSelectionBottomSheet()
            fragment.arguments = args

            return fragment
        }
    }

    // Gson type used to read back the serialized value list
    class ValueListType : TypeToken<ArrayList<Pair<String, Boolean>>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * setStyle runs in onCreate because the dialog theme has to be set before the dialog is
         * created.
         */
        setStyle(STYLE_NORMAL, R.style.ActivityBottomSheetDialog)

        arguments?.let {
            val typToken = ValueListType().type
            // ValueListType carries the full generic type, so Gson rebuilds ArrayList<Pair<String,
            // Boolean>>; with no "valueList" string, valueList stays null and setupViews skips the
            // list.
            this.valueList = Gson().fromJson(it.getString("valueList"), typToken)

            this.title = it.getString("title")
            this.subtitle = it.getString("subtitle")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_custom_menu_bottom_sheet, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
    }

    fun setupViews() {
        valueList?.let { _valueList ->
            adapter = PairListAdapter(_valueList) { index ->
                val selectedPair = valueList!![index]
                selectedValue = selectedPair.first

                // Listeners registered under "requestKey" get the first value under
                // "selectedFilter"; for example, tapping index 1 of [("A", true), ("B", false)]
                // sends "B".
                parentFragmentManager.setFragmentResult(
                    "requestKey",
                    bundleOf("selectedFilter" to selectedValue)
                )

                dismiss()
            }

            // A null valueList leaves the RecyclerView with no layout manager or adapter, but the
            // header code below still runs.
            requireView().findViewById<RecyclerView>(R.id.custom_menu_rv).layoutManager = LinearLayoutManager(context)
            requireView().findViewById<RecyclerView>(R.id.custom_menu_rv).adapter = adapter
        }

        setTextOrHide(title, requireView().findViewById<CustomTextView>(R.id.custom_menu_title))
        setTextOrHide(subtitle, requireView().findViewById<CustomTextView>(R.id.custom_menu_subtitle))

        // The header row and the divider are hidden together only when both texts are empty; if
        // either text has content, both views stay as inflated.
        if (UiUtils.isEmptyText(title) && UiUtils.isEmptyText(subtitle)) {
            requireView().findViewById<RelativeLayout>(R.id.rl_title_provider_search).setGone()
            requireView().findViewById<View>(R.id.line_divider).setGone()
        }
    }
}
