package com.fenrimex.android.network.models.response.rtw

import org.parceler.Parcel

/**
 * Config and Stats are each parceled by their own wrapper, in that order.
 */
@Parcel
data class RTWCapabilityData(val config: Config?, val stats: Stats?)
