package com.fenrimex.android.network.models.response.feed

import com.fenrimex.android.db.greendao.models.PostVo
import json.JsonFieldName

/**
 * Filled from the JSON key "feeds"; nullable, so callers must handle a missing list.
 */
data class FeedData(@JsonFieldName("feeds")
                    val posts: List<PostVo>?)
