/*
 * Holds ten nullable Boolean flags and five nullable strings. The Parceler annotation pairs the
 * class with the wrapper above, which writes and reads these fields by name and in declaration
 * order.
 */
package com.fenrimex.android.network.models.response.gainsight_attributes

import org.parceler.Parcel

@Parcel
data class GainSightAttributeResponse(
    val atsEnabled: Boolean?,
    val hrisEnabled: Boolean?,
    val equityEnabled: Boolean?,
    val marketTeam: String?,
    val orgDirectoryClient: Boolean?,
    val scompClient: Boolean?,
    val bundleClient: Boolean?,
    val trsClient: Boolean?,
    val orgId: String?,
    val userObjectId: String?,
    val employeeId: String?,
    val roles: String?,
    val isDecisionMaker: Boolean?,
    val hasDependent: Boolean?,
    val isTestAccount: Boolean?
)
