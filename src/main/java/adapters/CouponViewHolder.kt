/*
 * Binds one CouponInfo into a coupon row and forwards taps on it. The click listener is set once
 * in init. It passes the current adapter position, the last bound coupon, the tapped view and the
 * expandable layout to onExpandClick, so a tap carries a coupon only after bind has run. bind
 * first restores the expanded section from isExpanded. It then styles the row for "cash",
 * "membership" or "coupon": background outline, divider, discount block, price colours and
 * captions. Finally it fills the price and pharmacy fields that every type shares.
 */
package adapters

import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenrimex.android.R
import com.fenrimex.android.global.SequoiaApplication
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.ui.ralranor.model.CouponInfo
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setTextOrHide
import com.fenrimex.android.utils.setVisible

class CouponViewHolder(
    val containerView: View, private val onExpandClick: (
        position: Int, coupon: CouponInfo?, view: View,
        layout: LinearLayout
    ) -> Unit
) : RecyclerView.ViewHolder(containerView) {
    /**
     * Holds the coupon from the latest bind call, which the click listener reads. It is null if
     * bind received null.
     */
    private var coupon: CouponInfo? = null

    init {
        // bindingAdapterPosition is read when the tap happens, so it reflects the holder's current
        // binding, not the one it had when it was created.
        itemView.setOnClickListener { v ->
            onExpandClick(
                bindingAdapterPosition,
                coupon,
                v,
                containerView.findViewById(R.id.layout_expand)
            )
        }
    }

    fun bind(coupon: CouponInfo?, position: Int) {
        this.coupon = coupon
        // With a null coupon, bind only clears the stored coupon and touches no view.
        coupon?.apply {
            // Nothing is shown for a coupon without a type
            val couponType = coupon.type ?: return@apply
            // A recycled row shows its own coupon's stored expansion.
            containerView.findViewById<LinearLayout>(R.id.layout_expand).visibility = if (coupon.isExpanded) View.VISIBLE else View.GONE
            when (couponType) {
                "cash" -> {
                    // "cash" uses the same plain outline as "membership" but hides both the
                    // divider and the discount block.
                    containerView.findViewById<RelativeLayout>(R.id.coupon_main).background =
                        ContextCompat.getDrawable(
                            SequoiaApplication.appContext,
                            R.drawable.coupon_outline
                        )
                    containerView.findViewById<ImageView>(R.id.vertical_divider).setGone()
                    containerView.findViewById<LinearLayout>(R.id.discount_percent_layout).setGone()
                    (containerView.findViewById<CustomTextView>(R.id.txt_price)).setTextColor(
                        ContextCompat.getColor(
                            SequoiaApplication.appContext,
                            R.color.text_black_pure
                        )
                    )
                    // The caption is a fixed literal, not a string resource.
                    setTextOrHide(
                        "EST.RETAIL PRICE",
                        containerView.findViewById<CustomTextView>(R.id.txt_ret_price)
                    )
                    (containerView.findViewById<CustomTextView>(R.id.txt_ret_price)).setTextColor(
                        ContextCompat.getColor(
                            SequoiaApplication.appContext,
                            R.color.text_black_pure
                        )
                    )
                    // A null pharmacy is formatted into the cash message as an empty string.
                    setTextOrHide(
                        SequoiaApplication.appContext.getString(
                            R.string.cash_pay_info,
                            coupon.pharmacy ?: ""
                        ),
                        containerView.findViewById<TextView>(R.id.txt_cash_info)
                    )
                }

                "membership" -> {
                    containerView.findViewById<RelativeLayout>(R.id.coupon_main).background =
                        ContextCompat.getDrawable(
                            SequoiaApplication.appContext,
                            R.drawable.coupon_outline
                        )
                    containerView.findViewById<ImageView>(R.id.vertical_divider).setGone()
                    containerView.findViewById<TextView>(R.id.txt_cash_info).setGone()
                    // "membership" shows the discount block but hides the struck-through retail
                    // price and the cash message.
                    containerView.findViewById<LinearLayout>(R.id.discount_percent_layout).setVisible()
                    containerView.findViewById<CustomTextView>(R.id.tv_retail_price).setGone()
                    // The caption comes from a resource with no arguments, unlike the "coupon"
                    // branch, which formats savings into its caption.
                    setTextOrHide(
                        SequoiaApplication.appContext.getString(R.string.member_pay_info),
                        containerView.findViewById<CustomTextView>(R.id.txt_additional_value)
                    )
                    (containerView.findViewById<CustomTextView>(R.id.txt_price)).setTextColor(
                        ContextCompat.getColor(
                            SequoiaApplication.appContext,
                            R.color.text_black_pure
                        )
                    )
                    setTextOrHide(
                        "EST.RETAIL PRICE",
                        containerView.findViewById<CustomTextView>(R.id.txt_ret_price)
                    )
                    (containerView.findViewById<CustomTextView>(R.id.txt_ret_price)).setTextColor(
                        ContextCompat.getColor(
                            SequoiaApplication.appContext,
                            R.color.text_black_pure
                        )
                    )
                }

                "coupon" -> {
                    // Only "coupon" uses the blue outline and shows the vertical divider.
                    containerView.findViewById<RelativeLayout>(R.id.coupon_main).background =
                        ContextCompat.getDrawable(
                            SequoiaApplication.appContext,
                            R.drawable.coupon_outline_blue
                        )
                    containerView.findViewById<ImageView>(R.id.vertical_divider).setVisible()
                    containerView.findViewById<LinearLayout>(R.id.discount_percent_layout).setVisible()
                    containerView.findViewById<TextView>(R.id.txt_cash_info).setGone()
                    // A null retail_price gives a null string, which sends control to the branch
                    // that hides the retail price.
                    val price = coupon.retail_price?.toString()

                    if (!UiUtils.isEmptyText(price)) {
                        containerView.findViewById<CustomTextView>(R.id.tv_retail_price).setVisible()
                        // In Kotlin, "$$price" is a literal dollar sign followed by the value, so
                        // a price text of 12.50 becomes "$12.50". The strikethrough then spans the
                        // whole string, from 0 to its length.
                        val spannableString = SpannableString(
                            "$$price"
                        )
                        spannableString.setSpan(
                            StrikethroughSpan(),
                            0,
                            spannableString.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        (containerView.findViewById<CustomTextView>(R.id.tv_retail_price)).text =
                            spannableString
                    } else {
                        containerView.findViewById<CustomTextView>(R.id.tv_retail_price).setGone()
                    }
                    // When savings has text, it is formatted into the coupon_pay_info resource.
                    // Otherwise the empty or missing value itself is passed to setTextOrHide.
                    if (!UiUtils.isEmptyText(coupon.savings)) {
                        setTextOrHide(
                            SequoiaApplication.appContext.getString(
                                R.string.coupon_pay_info,
                                coupon.savings
                            ),
                            containerView.findViewById<CustomTextView>(R.id.txt_additional_value)
                        )
                    } else {
                        setTextOrHide(
                            coupon.savings,
                            containerView.findViewById<CustomTextView>(R.id.txt_additional_value)
                        )
                    }
                    (containerView.findViewById<CustomTextView>(R.id.txt_price)).setTextColor(
                        ContextCompat.getColor(
                            SequoiaApplication.appContext,
                            R.color.text_green
                        )
                    )
                    // "coupon" rows colour both the price and this caption green. The other types
                    // use black for both.
                    setTextOrHide(
                        "WITH FREE COUPON",
                        containerView.findViewById<CustomTextView>(R.id.txt_ret_price)
                    )
                    (containerView.findViewById<CustomTextView>(R.id.txt_ret_price)).setTextColor(
                        ContextCompat.getColor(
                            SequoiaApplication.appContext,
                            R.color.text_green
                        )
                    )
                }
            }
            // Runs after the type branch for every typed coupon. A null price becomes an empty
            // string; otherwise a dollar sign is prefixed, so 9.99 becomes "$9.99".
            setTextOrHide(coupon.price?.let { "$$it" } ?: "", containerView.findViewById<CustomTextView>(R.id.txt_price))
            setTextOrHide(coupon.pharmacy, containerView.findViewById<CustomTextView>(R.id.txt_phy_name))
        }
    }
}
