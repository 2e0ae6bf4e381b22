/*
 * Price comparison record with all fields nullable, so its Parcelable wrapper writes explicit null
 * markers for quantity and prices.
 */
package com.fenrimex.android.ui.ralranor.model

import java.util.ArrayList

import org.parceler.Parcel

@Parcel
data class PriceCompareData(
    val quantity: Float?,
    val display: String?,
    val dosage: String?,
    val equivalent_drugs: EquivalentDrugs?,
    val manufacturer_type: String?,
    val url: String?,
    val prices: ArrayList<CouponInfo>?
) {

}
