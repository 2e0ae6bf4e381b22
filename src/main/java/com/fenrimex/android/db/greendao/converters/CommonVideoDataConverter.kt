/*
 * Stores a CommonVideoData list in one greenDAO text column as JSON and rebuilds it on load. Each
 * call makes its own Gson, so calls share no state.
 */
package com.fenrimex.android.db.greendao.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenrimex.android.ui.Video.CommonVideoData
import org.greenrobot.greendao.converter.PropertyConverter
import java.lang.reflect.Type

/**
 * Converter for list of Common video data.
 */
class CommonVideoDataConverter : PropertyConverter<List<CommonVideoData>, String> {

    override fun convertToDatabaseValue(entityProperty: List<CommonVideoData>?): String {
        return Gson().toJson(entityProperty)
    }

    override fun convertToEntityProperty(databaseValue: String?): List<CommonVideoData> {
        // The anonymous TypeToken keeps the element type past erasure, so Gson builds
        // CommonVideoData items rather than maps.
        val listType: Type = object : TypeToken<ArrayList<CommonVideoData?>?>() {}.type
        return Gson().fromJson(databaseValue, listType)
    }

}
