/*
 * Shows a bottom sheet of string options tied to one Provider and hands the choice back to the
 * parent fragment manager. newInstance puts the option list and the Parceler-wrapped Provider in
 * the arguments, and onCreate reads both back. onViewCreated builds a NameListAdapter in a
 * vertical list with dividers. A tap posts the option, its position and the re-wrapped Provider
 * under "requestKey", then dismisses the sheet.
 */
package com.fenrimex.android.ui.quanotix.v2.views

import app.adapters2.NameListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.Provider
import org.parceler.Parcels

class SavedDoctorsMenuBottomSheet : BottomSheetDialogFragment() {
    private var options: ArrayList<String>? = null
    private var adapter: NameListAdapter? = null
    private var provider: Provider? = null

    companion object {
        val TAG: String = SavedDoctorsMenuBottomSheet::class.java.simpleName

        fun newInstance(
            list: ArrayList<String>,
            objProvider: Provider,
        ): SavedDoctorsMenuBottomSheet {
            val args = Bundle()
            args.apply {
                putStringArrayList("valueList", list)
                // Parcels.wrap turns the Provider model into a Parcelable for the bundle; onCreate
                // unwraps it from the same "intentData" key.
                putParcelable("intentData", Parcels.wrap(objProvider))
            }

            val fragment = SavedDoctorsMenuBottomSheet()
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ActivityBottomSheetDialogNoTitle)

        arguments?.let {
            this.options = it.getStringArrayList("valueList")
            // The unwrapped value is cast to Provider?, so whatever is stored under "intentData"
            // must be a wrapped Provider.
            this.provider = Parcels.unwrap(it.getParcelable("intentData")) as Provider?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_bottom_sheet_list_menu, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When options is null, no adapter, layout manager or divider is set on the list.
        options?.let {
            // The option text and its position are both forwarded, so a receiver can tell
            // duplicate labels apart by position; the Provider is wrapped again so the receiver
            // can unwrap it from the result bundle.
            adapter = NameListAdapter(it) { selectedOption, position ->
                parentFragmentManager.setFragmentResult(
                    "requestKey",
                    bundleOf(
                        "selectedOption" to selectedOption,
                        "selectedPos" to position,
                        "intentData" to Parcels.wrap(provider)
                    )
                )
                dismiss()
            }

            // The orientation comes from a new LinearLayoutManager, which is vertical by default,
            // matching the manager set below.
            val itemDecoration = DividerItemDecoration(
                requireView().findViewById<RecyclerView>(R.id.rvOptions).context,
                LinearLayoutManager(context).orientation
            )
            // If the context is null or the drawable is not found, the decoration keeps the
            // divider it got when it was constructed.
            getContext()?.let { ctx ->
                ContextCompat.getDrawable(ctx, R.drawable.list_divider)?.let { divider ->
                    itemDecoration.setDrawable(divider)
                }
            }
            requireView().findViewById<RecyclerView>(R.id.rvOptions).addItemDecoration(itemDecoration)
            requireView().findViewById<RecyclerView>(R.id.rvOptions).layoutManager = LinearLayoutManager(context)
            requireView().findViewById<RecyclerView>(R.id.rvOptions).adapter = adapter
        }
    }
}
