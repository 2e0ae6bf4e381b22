/*
 * Pairs a task id with a modal choice id; either may be null.
 */
package com.fenrimex.android.network.models.request.rtw

data class ConsentRequestObj (
    val taskId: Int?,
    val modalChoiceId: Int?
)
