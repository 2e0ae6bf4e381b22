/*
 * Shows coupons in a RecyclerView and handles each row tap according to the coupon's type. A
 * "cash" row expands or collapses its own section in place. A "membership" or "coupon" row is
 * handed to onCouponClick. setCoupons replaces the whole list. Each CouponViewHolder reports taps
 * back through the lambda built in onCreateViewHolder.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.fenrimex.android.R
import com.fenrimex.android.ui.ralranor.model.CouponInfo
import com.fenrimex.android.utils.SlideAnimationUtils

class CouponAdapter(val onCouponClick: (position: Int, coupon: CouponInfo?) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setCoupons is called, so getItemCount reports 0 and nothing is bound.
     */
    private var coupons: List<CouponInfo>? = null

    override fun getItemCount(): Int = coupons?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CouponViewHolder)
            coupons?.let { holder.bind(it[position], position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, ViewType: Int): RecyclerView.ViewHolder =
        CouponViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_coupon, parent, false)
        ) { position, coupon, view, layout ->
            val item = coupons?.getOrNull(position)
            // The item is looked up again by position, so a tap on a position that is no longer in
            // the list does nothing, because getOrNull returns null there. A row whose type
            // matches no branch, including null, is also ignored.
            if (item != null) {
                when (item.type) {
                    "cash" -> {
                        // The toggled state is stored on the CouponInfo, so bind can restore it
                        // after the row is recycled. For example, false becomes true, which runs
                        // expand and sets isExpanded to true.
                        item.isExpanded = setLayoutExpanded(!item.isExpanded, view, layout)
                    }
                    "membership", "coupon" -> onCouponClick(
                        position,
                        coupon
                    )
                }
            }
        }

    private fun setLayoutExpanded(expanded: Boolean, view: View, layout: LinearLayout): Boolean {
        if (expanded) {
            SlideAnimationUtils.expand(layout)
        } else {
            SlideAnimationUtils.collapse(layout)
        }
        // Returns its input so the caller can toggle and store the flag in one assignment.
        return expanded
    }

    fun setCoupons(list: List<CouponInfo>?) {
        coupons = list
        // Any list change rebinds every row.
        notifyDataSetChanged()
    }
}
