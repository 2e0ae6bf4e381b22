/*
 * Gson model carrying a badge's category id and name, both with Kotlin default values.
 */
package com.fenrimex.android.network.models.response.firebase_db

import com.google.gson.annotations.SerializedName

data class NewBadgeData(
        @SerializedName("categoryId")
        val categoryId: Long = 0,
        @SerializedName("categoryName")
        val categoryName: String = "")
