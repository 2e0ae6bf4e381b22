/*
 * Immutable coupon record holding price, identifiers, phone numbers, link and HTML, made
 * parcelable through Parceler.
 */
package com.fenrimex.android.ui.ralranor.model

import org.parceler.Parcel

@Parcel
data class CouponDetail (val price:Double, val member_id:String, val group_number:String, val rxbin:String, val rxpcn:String, val phone:String, val pharm_phone:String, val url:String, val coupon_html:String)
