/*
 * Turns a GeoBlueIDPhoneNumbers object into JSON text for a greenDAO column with Gson, and parses
 * it back into that class on load.
 */
package com.fenrimex.android.db.greendao.converters;

import com.google.gson.Gson;
import com.fenrimex.android.network.models.response.idcards.GeoBlueIDPhoneNumbers;

import org.greenrobot.greendao.converter.PropertyConverter;

public class GeoBlueIDPhoneNumberConverter implements PropertyConverter<GeoBlueIDPhoneNumbers, String> {

    /**
     * A fresh Gson is built on each call, so no parser state is shared between conversions.
     */
    @Override
    public GeoBlueIDPhoneNumbers convertToEntityProperty(String databaseValue) {
        return new Gson().fromJson(databaseValue, GeoBlueIDPhoneNumbers.class);
    }

    @Override
    public String convertToDatabaseValue(GeoBlueIDPhoneNumbers entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
