package com.fenrimex.android.network.models.response.firebase_db

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so an instance can be built with no arguments.
 */
data class NewFeatureFirebaseDB
(
      @SerializedName("enabledFor") // enabledFor check based on which the tagged feature is implemented
        var enabledFor: String? = null,

        @SerializedName("enabledForAccounts") // Account Id where the tagged feature implemented
        var enabledForAccounts: List<EnabledAccount>? = null,

        @SerializedName("tags")
        var tags: MutableList<String>? = null // Name of the feature

)
