/*
 * Maps a GeoBlueIdCard to and from a JSON text column with Gson, so the whole card object is kept
 * in one database field.
 */
package com.fenrimex.android.db.greendao.converters;

import com.google.gson.Gson;
import com.fenrimex.android.network.models.response.myglobal.GeoBlueIdCard;

import org.greenrobot.greendao.converter.PropertyConverter;

public class GeoBlueIDCardObjectConverter implements PropertyConverter<GeoBlueIdCard, String> {

    /**
     * Gson fills fields by matching names, so JSON keys that match no field are skipped.
     */
    @Override
    public GeoBlueIdCard convertToEntityProperty(String databaseValue) {
        return new Gson().fromJson(databaseValue, GeoBlueIdCard.class);
    }

    @Override
    public String convertToDatabaseValue(GeoBlueIdCard entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
