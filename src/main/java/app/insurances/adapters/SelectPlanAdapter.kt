/*
 * Lists plans as dropdown rows and shows a check icon only on the row whose carrier plan id equals
 * selectedPlanId. On a tap, the row stores its model in selectedModel and its id in
 * selectedPlanId. A lambda then redraws every row, so the icon moves to the tapped plan, and
 * passes the model to the callback. Each bind also writes isSelected on the model, so the models
 * record the current selection.
 */
package app.insurances.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenrimex.android.R
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.ui.insurances.common.model.SelectPlanModel
import com.fenrimex.android.utils.BrandingHolder
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.capitalizeFirst
import com.fenrimex.android.utils.UiUtils.isEmptyText
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setVisible

class SelectPlanAdapter(
    list: ArrayList<SelectPlanModel>,
    selectedPlanId: String?,
    callback: (SelectPlanModel) -> Unit) : RecyclerView.Adapter<SelectPlanAdapter.SelectPlanViewHolder>() {

    val logTag = SelectPlanAdapter::class.java.simpleName
    private var plans = list
    /**
     * This is public and changed on each tap. An outside write only takes effect on rows bound
     * later.
     */
    var selectedPlanId = selectedPlanId
    var callback = callback
        private set
    private var selectedModel: SelectPlanModel? = null

    override fun onBindViewHolder(holder: SelectPlanViewHolder, position: Int) {
        val model = plans[position]
        holder.bind(model, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectPlanViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.select_dropdown_elem, parent, false)
        return SelectPlanViewHolder(view) {
            // The redraw runs before the callback, so every row has been rebound against the new
            // selectedPlanId by the time the caller is told.
            notifyDataSetChanged()
            selectedModel?.let { callback.invoke(it) }
        }
    }

    override fun getItemCount(): Int {
        return plans.size
    }

    inner class SelectPlanViewHolder(view: View, callback: () -> Unit) : RecyclerView.ViewHolder(view) {
        private var nameView: CustomTextView? = null
        private var iconView: ImageView? = null
        private var model: SelectPlanModel? = null
        private var planName: String? = null
        private var sfdcPlanId: String? = null

        init {
            nameView = view.findViewById(R.id.ctvName)
            iconView = view.findViewById(R.id.ivIcon)

            // The icon starts hidden, and bind later shows it for the selected plan.
            iconView?.setGone()
            itemView.setOnClickListener { handleClick(callback, itemView) }
        }

        private fun handleClick(callback: () -> Unit, view: View) {
            model?.let { selectedModel = it }
            // A row that was never bound leaves selectedPlanId unchanged.
            sfdcPlanId?.let { selectedPlanId = it }
            callback.invoke()
        }

        fun bind(model: SelectPlanModel, position: Int) {
            val brandingRes = BrandingHolder.getBranding2()
            // Dark green is the default. It is kept when there is no branding or the branding
            // colour cannot be parsed.
            var iconColor = ContextCompat.getColor(itemView.context, R.color.colorDarkGreen)
            if (brandingRes != null) {
                try {
                    // Color.parseColor throws IllegalArgumentException for strings it cannot read.
                    // That error is reported and the default colour stays.
                    iconColor = Color.parseColor(brandingRes.iconColor)
                } catch (e: IllegalArgumentException) {
                    LogUtils.reportError(logTag, e.message, e, false)
                }
            }
            iconView?.setColorFilter(iconColor)
            planName = model.planName
            planName = planName?.capitalizeFirst()
            sfdcPlanId = model.sfdcCarrierPlanId

            nameView?.text = planName

            // The match is case sensitive. A null or empty selectedPlanId marks no row as
            // selected, and a null plan id never matches a set one.
            if (!isEmptyText(selectedPlanId) && sfdcPlanId.equals(selectedPlanId, ignoreCase = false)) {
                iconView?.setVisible()
                model.isSelected = true
            } else {
                iconView?.setGone()
                model.isSelected = false
            }

            this.model = model
        }
    }
}
