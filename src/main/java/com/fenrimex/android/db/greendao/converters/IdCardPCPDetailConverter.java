/*
 * Holds a PCPDetail in one greenDAO text column as Gson JSON, rebuilding it by class on read.
 */
package com.fenrimex.android.db.greendao.converters;

import com.google.gson.Gson;
import com.fenrimex.android.network.models.response.idcards.PCPDetail;

import org.greenrobot.greendao.converter.PropertyConverter;

public class IdCardPCPDetailConverter implements PropertyConverter<PCPDetail, String> {

    @Override
    public PCPDetail convertToEntityProperty(String databaseValue) {
        return new Gson().fromJson(databaseValue, PCPDetail.class);
    }

    /**
     * A null detail becomes the text null and reads back as null.
     */
    @Override
    public String convertToDatabaseValue(PCPDetail entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
