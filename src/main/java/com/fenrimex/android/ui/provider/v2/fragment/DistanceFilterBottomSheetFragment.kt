/*
 * Shows the distance options from the miles array resource as a list in a bottom sheet, with the
 * row at the "selectedPosition" argument (default 1) marked as selected. Tapping a row sends the
 * chosen string to the parent fragment manager under the result key "selectedFilter" and then
 * dismisses the sheet. A caller gets the choice by registering a fragment result listener on that
 * key with the parent manager. The back key also dismisses, and in that case no result is sent.
 */
package com.fenrimex.android.ui.provider.v2.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import providerlist.DistanceAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenrimex.android.R

class DistanceFilterBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Used as an index into distances, so it must be below the number of entries in the miles
     * array. The default of 1 selects the second entry.
     */
    private var selectedPosition: Int = 1
    private var selectedDistance: String = ""
    private val distances = mutableListOf<String>()
    private var distanceAdapter: DistanceAdapter? = null


    companion object {
        private val TAG = DistanceFilterBottomSheetFragment::class.java.simpleName

        fun newInstance(position: Int) = DistanceFilterBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putInt("selectedPosition", position)
            }
        }

        fun getTag() = TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            selectedPosition = it.getInt("selectedPosition", 1)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setOnKeyListener { di, keyCode, event -> handleBackKey(di, keyCode, event) }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_distance_filter_bottom_sheet, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val typedArray = resources.obtainTypedArray(R.array.miles)
        val count = typedArray.length()

        for (i in 0 until count) {
            // Null entries become "" so that list indices stay aligned with the array positions.
            val value = typedArray.getString(i) ?: ""
            distances.add(value)
        }
        // The TypedArray is recycled right after reading, since nothing uses it afterwards.
        typedArray.recycle()

        // A tap stores the distance, posts it as the fragment result and closes the sheet, so each
        // tap delivers at most one result.
        distanceAdapter = DistanceAdapter(distances) { selectedDistance: String ->
            this.selectedDistance = selectedDistance
            parentFragmentManager.setFragmentResult(
                "selectedFilter",
                bundleOf("selectedFilter" to this.selectedDistance)
            )
            dismiss()
        }
        
        val recyclerView = view.findViewById<RecyclerView>(R.id.distanceRecyclerView)
        // The orientation comes from a fresh LinearLayoutManager, which is vertical by default and
        // matches the manager set on the list below.
        val dividerItemDecoration = DividerItemDecoration(
            recyclerView.context,
            LinearLayoutManager(context).orientation
        )
        context?.let {
            ContextCompat.getDrawable(it, R.drawable.shape_stroke_1_grey)?.let { drawable ->
                dividerItemDecoration.setDrawable(drawable)
            }
        }
        recyclerView.addItemDecoration(dividerItemDecoration)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = distanceAdapter

        // selectedDistance is set here but only sent when a row is tapped. A position outside the
        // list throws IndexOutOfBoundsException.
        selectedDistance = distances[selectedPosition]
        // Tells the adapter which row to show as selected when the sheet opens.
        distanceAdapter?.selectedPosition = selectedPosition
    }


    /**
     * Dismisses on ACTION_UP only, consuming that event, while the key-down returns false.
     */
    private fun handleBackKey(di: DialogInterface, keyCode: Int, keyEvent: KeyEvent): Boolean {
        // Return true if consumed else false.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
            dismiss()
            return true
        }
        return false
    }
}
