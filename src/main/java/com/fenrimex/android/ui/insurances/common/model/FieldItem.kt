/*
 * Holds nine nullable values (labels, a category id, three amounts, currency and provider), which
 * FieldItem$$Parcelable copies by property name.
 */
package com.fenrimex.android.ui.insurances.common.model

import org.parceler.Parcel

@Parcel
data class FieldItem (
    val networkTypeVal : String?,
    val employeeDependantCategoryVal : String?,
    val employeeDependantCategoryId: Int?,
    val balancesCategoryVal : String?,
    val maxAmount : Double?,
    val remainingAmount : Double?,
    val spentAmount : Double?,
    val currency : String?,
    val provider: String?
)
