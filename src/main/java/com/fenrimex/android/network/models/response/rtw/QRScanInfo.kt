package com.fenrimex.android.network.models.response.rtw

import org.parceler.Parcel

/**
 * date stays a nullable string and is parceled as-is, unparsed.
 */
@Parcel
data class QRScanInfo(val date: String?)
