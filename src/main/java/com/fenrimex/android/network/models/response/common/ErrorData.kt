/*
 * Nullable error code and message with optional failure-log request and email-error response,
 * marked @Parcel for parcel wrapping.
 */
package com.fenrimex.android.network.models.response.common

import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse
import org.parceler.Parcel

@Parcel
data class ErrorData(
    val errorCode: Int?,
    val message: String?,
    val logFailureRequest: LogFailureRequest?,
    val empEmailErrorResponse: EmpEmailErrorResponse?
)
