/*
 * Shows each speciality as a single-choice row whose check mark mirrors the speciality's own
 * isSelected flag, so the selection lives in the model objects rather than in the adapter. A tap
 * flips that row, clears every other flag, redraws the whole list and reports the result to
 * onSelected. updateList swaps in a copy of the new list, and its items keep whatever flags they
 * already carry.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.fenrimex.android.network.models.response.speciality.Speciality

/**
 * Single-choice list of specialities for the speciality filter sheet. Tapping a row selects it
 * (clearing any other selection) and reports it; tapping the selected row again clears it and
 * reports null.
 */
class SpecialityAdapter(
    private var specialities: List<Speciality>,
    private val onSelected: (Speciality?) -> Unit
) : RecyclerView.Adapter<SpecialityAdapter.ViewHolder>() {

    class ViewHolder(val textView: CheckedTextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = specialities.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val speciality = specialities[position]
        holder.textView.text = speciality.name
        holder.textView.isChecked = speciality.isSelected
        holder.textView.setOnClickListener {
            // The flag is read when the tap happens, not when the row was bound. With B selected,
            // tapping B gives false, so every flag ends false and null is reported.
            val select = !speciality.isSelected
            specialities.forEach { it.isSelected = false }
            speciality.isSelected = select
            notifyDataSetChanged()
            onSelected(if (select) speciality else null)
        }
    }

    fun updateList(list: List<Speciality>) {
        specialities = ArrayList(list)
        notifyDataSetChanged()
    }
}
