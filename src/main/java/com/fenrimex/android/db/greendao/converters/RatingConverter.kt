/*
 * Keeps one Ratings object as a JSON string in the database and restores it from its class.
 */
package com.fenrimex.android.db.greendao.converters

import com.google.gson.Gson
import com.fenrimex.android.network.models.response.provider.Ratings
import org.greenrobot.greendao.converter.PropertyConverter

class RatingConverter : PropertyConverter<Ratings, String> {

    override fun convertToEntityProperty(databaseValue: String?): Ratings {
        return Gson().fromJson(databaseValue, Ratings::class.java)
    }

    override fun convertToDatabaseValue(ratings: Ratings?): String {
        // Gson writes a null Ratings as the text null.
        return Gson().toJson(ratings)
    }
}
