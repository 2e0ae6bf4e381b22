/*
 * Holds the PostVo list that Gson reads from the JSON key "feeds"; the list is nullable.
 */
package com.fenrimex.android.network.models.response.feed

import com.fenrimex.android.db.greendao.models.PostVo
import com.google.gson.annotations.SerializedName

data class FeedData(@SerializedName("feeds")
                    val posts: List<PostVo>?)
