/*
 * Persists a GeoBlueIDCopay as Gson JSON in a single text column and restores it by class when the
 * entity is read.
 */
package com.fenrimex.android.db.greendao.converters;

import com.google.gson.Gson;
import com.fenrimex.android.network.models.response.idcards.GeoBlueIDCopay;

import org.greenrobot.greendao.converter.PropertyConverter;

public class GeoBlueIDCopayObjectConverter implements PropertyConverter<GeoBlueIDCopay, String> {

    @Override
    public GeoBlueIDCopay convertToEntityProperty(String databaseValue) {
        return new Gson().fromJson(databaseValue, GeoBlueIDCopay.class);
    }

    /**
     * A null copay is written as the text null, which reads back as null.
     */
    @Override
    public String convertToDatabaseValue(GeoBlueIDCopay entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
