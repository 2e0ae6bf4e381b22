/*
 * Wraps a required ForceUpgradeResponse in data, marked @Parcel for parceling.
 */
package com.fenrimex.android.network.models.response.common

import org.parceler.Parcel

@Parcel
data class ForceUpgrade(
    val data : ForceUpgradeResponse
)
