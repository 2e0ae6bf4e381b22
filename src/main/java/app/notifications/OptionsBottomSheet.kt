/*
 * A bottom sheet that lists string options and returns the tapped one to its parent fragment
 * manager. newInstance packs the list and a NotificationVo into the arguments, and onCreate reads
 * them back. onViewCreated then builds the adapter and the list view. A tap posts a result under
 * "requestKey" and closes the sheet.
 */
package app.notifications

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.parceler.Parcels as ParcelUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenrimex.android.db.greendao.models.NotificationVo

class OptionsBottomSheet: BottomSheetDialogFragment() {
    private var adapter: OptionsAdapter? = null
    private var valueList: ArrayList<String>? = null
    private var notificationVo: NotificationVo? = null


    companion object{
        fun newInstance(list: ArrayList<String>, notificationVo: NotificationVo)
            = OptionsBottomSheet().apply {
                arguments = Bundle().apply {
                    putStringArrayList("valueList", list)
                    // NotificationVo is wrapped by Parceler so it fits in the Bundle; onCreate
                    // unwraps it under the same intentData key.
                    putParcelable("intentData", ParcelUtils.wrap(notificationVo))
                }
        }
        val tag: String = OptionsBottomSheet::class.java.simpleName
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, com.fenrimex.android.R.style.AppBottomSheetDialogTheme)
        arguments?.let {
            this.valueList = it.getStringArrayList("valueList")
            notificationVo = ParcelUtils.unwrap(it.getParcelable<Parcelable>("intentData"))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(com.fenrimex.android.R.layout.option_sheet, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no valueList in the arguments no adapter is attached, so the sheet shows an empty
        // list.
        valueList?.let {
            // The result bundle carries the option text, its index and the NotificationVo wrapped
            // again for the receiving listener.
            adapter = OptionsAdapter(it){selectedOption,selectedPos->
                parentFragmentManager.setFragmentResult("requestKey", bundleOf(
                    "selectedOption" to selectedOption,
                    "selectedPos" to selectedPos,
                    "intentData" to ParcelUtils.wrap(notificationVo)
                ))
                // The sheet closes as soon as a result is posted.
                dismiss()
            }
            val recyclerView = requireView().findViewById<RecyclerView>(com.fenrimex.android.R.id.rvOptions)
            // A new LinearLayoutManager defaults to vertical, so dividers are drawn between
            // stacked rows; the rv_decor drawable replaces the default divider only if it loads.
            val itemDecoration = DividerItemDecoration(recyclerView.context, LinearLayoutManager(context).orientation)
            context?.let { c ->
                ContextCompat.getDrawable(c, com.fenrimex.android.R.drawable.rv_decor)?.let { drawable ->
                    itemDecoration.setDrawable(drawable)
                }
            }
            recyclerView.addItemDecoration(itemDecoration)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter

        }
    }
}
