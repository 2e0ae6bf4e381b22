/*
 * Holds one coupon offer with nullable text and price fields and a mutable isExpanded flag that
 * defaults to false.
 */
package com.fenrimex.android.ui.ralranor.model

import org.parceler.Parcel

@Parcel
data class CouponInfo(val pharmacy: String?,
                      val type: String?,
                      val coupon_url: String?,
                      val savings: String?,
                      val retail_price: Float?,
                      val coupon_key: String?,
                      val price: Float?,
                      var isExpanded: Boolean = false)
