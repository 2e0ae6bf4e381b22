/*
 * Nullable service type name and id, marked for Parceler's parcel wrapper.
 */
package com.fenrimex.android.network.models.response.claims

import org.parceler.Parcel

@Parcel
data class BalancesServiceType(val name:String?,val id:Long?)
