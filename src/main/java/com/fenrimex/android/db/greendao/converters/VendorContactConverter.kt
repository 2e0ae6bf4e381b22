/*
 * Stores a VendorContact list as a JSON array in one greenDAO column and rebuilds it on read. The
 * read side declares a nullable list type.
 */
package com.fenrimex.android.db.greendao.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenrimex.android.ui.perks.v2.model.VendorContact
import org.greenrobot.greendao.converter.PropertyConverter
import java.lang.reflect.Type

class VendorContactConverter : PropertyConverter<List<VendorContact>, String> {

    override fun convertToEntityProperty(databaseValue: String?): List<VendorContact>? {
        val listType: Type = object : TypeToken<ArrayList<VendorContact?>?>() {}.type
        // The TypeToken keeps the VendorContact element type that erasure would otherwise drop.
        return Gson().fromJson(databaseValue, listType)
    }

    override fun convertToDatabaseValue(list: List<VendorContact>?): String {
        return Gson().toJson(list)
    }
}
