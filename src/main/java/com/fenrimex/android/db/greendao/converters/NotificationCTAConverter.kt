/*
 * Keeps a notification's call-to-action list as a JSON array in one column. On write, Gson turns
 * the list into text; on read, it turns that text back into an ArrayList.
 */
package com.fenrimex.android.db.greendao.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenrimex.android.network.models.response.notification.NotificationCallToActionModel
import org.greenrobot.greendao.converter.PropertyConverter
import java.lang.reflect.Type

class NotificationCTAConverter : PropertyConverter<List<NotificationCallToActionModel>?, String?> {

    override fun convertToEntityProperty(databaseValue: String?): List<NotificationCallToActionModel> {
        // Without the TypeToken subclass, erasure would leave Gson unaware of the element type,
        // and items would load as generic maps.
        val listType: Type = object : TypeToken<ArrayList<NotificationCallToActionModel?>?>() {}.type
        return Gson().fromJson(databaseValue, listType)
    }

    override fun convertToDatabaseValue(list: List<NotificationCallToActionModel>?): String {
        return Gson().toJson(list)
    }
}
