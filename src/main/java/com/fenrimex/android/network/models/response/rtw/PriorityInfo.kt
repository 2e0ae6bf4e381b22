package com.fenrimex.android.network.models.response.rtw

import org.parceler.Parcel

/**
 * Constructor order must stay text, type, because the wrapper reads both strings positionally.
 */
@Parcel
data class PriorityInfo(val text: String?, val type: String?)
