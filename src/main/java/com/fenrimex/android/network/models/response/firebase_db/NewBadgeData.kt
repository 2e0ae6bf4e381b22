package com.fenrimex.android.network.models.response.firebase_db

import json.JsonFieldName

/**
 * Defaults let an instance be built with no arguments.
 */
data class NewBadgeData(
        @JsonFieldName("categoryId")
        val categoryId: Long = 0,
        @JsonFieldName("categoryName")
        val categoryName: String = "")
