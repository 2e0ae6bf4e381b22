package com.fenrimex.android.network.models.response.rtw

data class QRCodeResponseData(val success: Boolean = false, val message: String?)
