/*
 * Maps one VendorAccess object to JSON text for greenDAO and back, building a fresh Gson on every
 * call.
 */
package com.fenrimex.android.db.greendao.converters

import com.google.gson.Gson
import com.fenrimex.android.ui.perks.v2.model.VendorAccess
import org.greenrobot.greendao.converter.PropertyConverter

class WellBeingVendorAccessConverter : PropertyConverter<VendorAccess, String> {
    override fun convertToEntityProperty(databaseValue: String?): VendorAccess {
        return Gson().fromJson(databaseValue, VendorAccess::class.java)
    }

    /**
     * What this writes is exactly what convertToEntityProperty reads, so both must stay on plain
     * Gson defaults.
     */
    override fun convertToDatabaseValue(data: VendorAccess?): String {
        return Gson().toJson(data)
    }
}
