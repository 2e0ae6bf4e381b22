/*
 * Converts a DigitalCardDetail to JSON text with Gson for a database column, and back into the
 * class when the entity is loaded.
 */
package com.fenrimex.android.db.greendao.converters;

import com.google.gson.Gson;
import com.fenrimex.android.network.models.response.idcards.DigitalCardDetail;

import org.greenrobot.greendao.converter.PropertyConverter;

public class IdCardDigitalCardConverter implements PropertyConverter<DigitalCardDetail, String> {

    @Override
    public DigitalCardDetail convertToEntityProperty(String databaseValue) {
        return new Gson().fromJson(databaseValue, DigitalCardDetail.class);
    }

    /**
     * Nested objects inside the card detail are serialised into the same string.
     */
    @Override
    public String convertToDatabaseValue(DigitalCardDetail entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
