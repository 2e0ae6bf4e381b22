/*
 * Pairs an optional personal item with an optional dependents list for parceling.
 */
package com.fenrimex.android.network.models.response.profile

import org.parceler.Parcel

@Parcel
data class ProfilePersonalInfoResponse(
    val personal: PersonalInfoItem?,
    val dependents: List<PersonalInfoItem>?
)
