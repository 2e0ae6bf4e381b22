/*
 * Response with a nullable flag, a nullable string and nullable pages.
 */
package com.fenrimex.android.network.models.response.capability

import org.parceler.Parcel

@Parcel
data class PXCapabilityResponse(val onlyIDCardExp: Boolean?, val employeeType: String?, val pages: List<PageObject>?)
