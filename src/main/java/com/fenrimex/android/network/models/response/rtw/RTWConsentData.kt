package com.fenrimex.android.network.models.response.rtw

import org.parceler.Parcel

/**
 * Constructor order must stay message, status to match the wrapper's write order.
 */
@Parcel
data class RTWConsentData(val message: String?, val status: String?)
