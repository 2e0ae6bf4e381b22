package com.fenrimex.android.network.models.response.firebase_db

import json.JsonFieldName

/**
 * Every field defaults to null, so an instance can be built with no arguments.
 */
data class NewFeatureFirebaseDB
(
      @JsonFieldName("enabledFor") // enabledFor check based on which the tagged feature is implemented
        var enabledFor: String? = null,

        @JsonFieldName("enabledForAccounts") // Account Id where the tagged feature implemented
        var enabledForAccounts: List<EnabledAccount>? = null,

        @JsonFieldName("tags")
        var tags: MutableList<String>? = null // Name of the feature

)
