/*
 * Shows a list of well-being plans in a RecyclerView and picks one of three row layouts and holder
 * types from the dashboard feature flag and the well-being V2 preference. Each holder gets the
 * click callback given to the adapter and binds the plan at its position. setItems replaces the
 * whole list and redraws every row.
 */
package app.wellbeing.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardTextBinding
import app.ui.binding.ImageTextsBinding
import app.wellbeing.ui2.WellBeingPlanViewHolder
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.WellBeingCommonPlanVo
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.utils.AppUtils
import viewholder.WellBeingRowViewHolder
import wellbeing.ui.WellBeingPlanViewHolder as WellBeingPlanCardViewHolder

class WellBeingPlanAdapter(private val onItemClick: (WellBeingCommonPlanVo) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<WellBeingCommonPlanVo> = emptyList()

    override fun getItemCount() = items.size

    /**
     * The list is kept as given, not copied, so later changes to it show only after another
     * setItems call.
     */
    fun setItems(list: List<WellBeingCommonPlanVo>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder of any other type is left unbound.
        when (holder) {
            is WellBeingPlanViewHolder -> holder.bind(items[position])
            is WellBeingPlanCardViewHolder -> holder.bind(items[position])
            is WellBeingRowViewHolder -> holder.bind(items[position])
        }
    }

    /**
     * viewType is ignored and the flags are read when each holder is created, so holders made
     * before a flag changes keep their old layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (AppUtils.isFeatureEnabled("dashboard")) {
            // When dashboard feature is enabled, use the new binding
            if (AppPref.isWellbeingV2()) {
                val bindingCard =
                    CardTextBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )

                // Returns straight from onCreateViewHolder instead of yielding a value to the if
                // expression; the result is the same.
                return WellBeingRowViewHolder(bindingCard, onItemClick)
            } else {
                val binding =
                    ImageTextsBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                // This is the aliased wellbeing.ui holder, a different class from the ui2 holder
                // with the same simple name used below.
                WellBeingPlanCardViewHolder(binding, onItemClick)
            }
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_wellbeing_plan, parent, false)
            WellBeingPlanViewHolder(view, onItemClick)
        }
    }
}
