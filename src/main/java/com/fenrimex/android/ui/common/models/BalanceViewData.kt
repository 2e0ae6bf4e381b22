package com.fenrimex.android.ui.common.models

import org.parceler.Parcel

/**
 * Written and read by BalanceViewData$$Parcelable. The String fields may be null, while category
 * is a non-null Long stored with writeLong.
 */
@Parcel
/**
 * This model is used to class to assign data of value to balance view elements
 * This model class contains data that will be used to fill the balance view elements
 *
 * Param [maxVal] the max value
 * Param [minVal] the lowest value
 * Param spentVal the spent value amount
 **
 */

data class BalanceViewData(
    val maxVal: String?,
    val minVal: String?,
    val spentVal: String?,
    val deductibleVal: String?,
    val deductibleValTitle: String?,
    val maxValTitle: String?,
    val category: Long
)
