/*
 * Wraps a nullable list of RTWGlobalVo records in one response object.
 */
package com.fenrimex.android.network.models.response.capability

import com.fenrimex.android.db.greendao.models.RTWGlobalVo

data class ReturnToWorkDetails(
        val dataArray: List<RTWGlobalVo>?
)
