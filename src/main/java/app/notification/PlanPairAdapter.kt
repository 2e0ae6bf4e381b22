/*
 * Shows a list of titled plan groups, one row per pair, and hands every row the click callback it
 * was built with.
 */
package app.notification

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.WellBeingCommonPlanVo

internal class PlanPairAdapter(
    private val callback: (Int, Pair<String, List<WellBeingCommonPlanVo>>) -> Unit,
) : RecyclerView.Adapter<PlanPairViewHolder>() {
    private var pairs = listOf<Pair<String, List<WellBeingCommonPlanVo>>>()

    override fun onBindViewHolder(holder: PlanPairViewHolder, position: Int) {
        holder.bind(pairs[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanPairViewHolder {
        return PlanPairViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_plan, parent, false),
            callback)
    }

    /**
     * Replaces the whole list and redraws every row; no diffing is done, so each update rebinds
     * all visible rows.
     */
    fun submitPairs(newPairs: List<Pair<String, List<WellBeingCommonPlanVo>>>) {
        pairs = newPairs
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return pairs.size
    }
}
