/*
 * Plain ID card upload payload where planType is text and memberId may be null.
 */
package com.fenrimex.android.network.models.request.idcard

data class UploadIdCardRequestObject(val contactId: String,
                          val planType: String,
                          val memberId: String?)
