/*
 * Saves one FeedMetaData as a JSON object string in a greenDAO column and parses it back with Gson
 * on read.
 */
package com.fenrimex.android.db.greendao.converters

import com.google.gson.Gson
import com.fenrimex.android.network.models.response.feed.FeedMetaData
import org.greenrobot.greendao.converter.PropertyConverter

class FeedMetaDataObjectConverter : PropertyConverter<FeedMetaData?, String?> {

    override fun convertToEntityProperty(databaseValue: String?): FeedMetaData {
        return Gson().fromJson(databaseValue, FeedMetaData::class.java)
    }

    override fun convertToDatabaseValue(data: FeedMetaData?): String {
        // Gson writes a null FeedMetaData as the text null, not as an SQL NULL.
        return Gson().toJson(data)
    }
}
