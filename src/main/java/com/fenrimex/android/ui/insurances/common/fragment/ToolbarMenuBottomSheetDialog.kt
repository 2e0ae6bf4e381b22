/*
 * A bottom sheet that lists strings passed in the arguments and returns the tapped one to the
 * parent fragment manager as a fragment result. The list is read in onCreate. onViewCreated builds
 * the adapter, whose click callback sends the option and its position under REQ_KEY and then
 * dismisses the sheet. To receive the choice, callers must register a result listener for REQ_KEY
 * on that same fragment manager.
 */
package com.fenrimex.android.ui.insurances.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.insurances.adapters.StringListAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenrimex.android.R

internal class ToolbarMenuBottomSheetDialog : BottomSheetDialogFragment() {
	/**
	 * Built in onViewCreated and kept here so the RecyclerView's adapter can be set from inside
	 * apply.
	 */
	private var adapter: StringListAdapter? = null
	private var valueList: ArrayList<String>? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The style must be set in onCreate, before the dialog is built, to take effect.
		setStyle(STYLE_NORMAL, R.style.BottomSheetDialog_Rounded)
		arguments?.let {
			valueList = it.getStringArrayList(STRING_LIST)
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.toolbar_menu_dialog, container, false)
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}


	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// A missing list leaves the sheet showing an empty RecyclerView with no adapter.
		valueList?.run {
			adapter = StringListAdapter(this) { option, pos ->
				parentFragmentManager.setFragmentResult(
					REQ_KEY,
					bundleOf(
						STRING_OPTION to option,
						STRING_POS to pos
					)
				)
				dismiss()
			}
			requireView().findViewById<RecyclerView>(R.id.listView).apply {
				// The orientation comes from a fresh LinearLayoutManager, which is vertical by
				// default and so matches the manager set below.
				val dividerItemDecoration = DividerItemDecoration(
					this.context,
					LinearLayoutManager(this@ToolbarMenuBottomSheetDialog.context).orientation
				)
				this@ToolbarMenuBottomSheetDialog.context?.let { ctx ->
					ContextCompat.getDrawable(ctx, R.drawable.divider_standard)?.let {
						dividerItemDecoration.setDrawable(it)
					}
				}
				addItemDecoration(dividerItemDecoration)
				layoutManager = LinearLayoutManager(this@ToolbarMenuBottomSheetDialog.context)
				// The qualifier is needed because a plain adapter here would mean the
				// RecyclerView's own property.
				adapter = this@ToolbarMenuBottomSheetDialog.adapter
			}
		}
	}

	companion object {
		val TAG: String = ToolbarMenuBottomSheetDialog::class.java.simpleName

		private const val STRING_LIST = "valueList"

		const val STRING_OPTION = "selectedOption"
		const val STRING_POS = "selectedPos"

		const val REQ_KEY = "requestKey"

		fun newInstance(list: ArrayList<String>) = ToolbarMenuBottomSheetDialog().apply {
			arguments = Bundle().apply {
				putStringArrayList(STRING_LIST, list)
			}
		}
	}

}
