/*
 * Balances response with nullable lists, flags and fields. categoryId is the only property that is
 * a var, so it can be changed after construction.
 */
package com.fenrimex.android.ui.insurances.common.model

import org.parceler.Parcel

@Parcel
data class HealthcareBalancesResponse(
    val networkTypes: List<String>?,
    val dependantsMap: List<DependantsMapItem>?,
    val employeeAndDependantsCategory: List<String>?,
    val useEmpVariableAsVal: Boolean?,
    val balancesCategory: List<String>?,
    val fields: List<FieldItem>?,
    var categoryId: Long?,
)
