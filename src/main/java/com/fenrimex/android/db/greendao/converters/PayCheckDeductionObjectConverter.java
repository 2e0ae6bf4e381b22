/*
 * Stores a list of PayCheckDeductionObject items as a single JSON array string through Gson, and
 * rebuilds the typed list on read.
 */
package com.fenrimex.android.db.greendao.converters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrimex.android.network.models.response.payslip.PayCheckDeductionObject;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PayCheckDeductionObjectConverter implements PropertyConverter<List<PayCheckDeductionObject>, String> {

    /**
     * The TypeToken carries the element type. Without it, each element would come back as a
     * generic Gson map rather than a PayCheckDeductionObject, and using it as that type would fail
     * with a ClassCastException.
     */
    @Override
    public List<PayCheckDeductionObject> convertToEntityProperty(String databaseValue) {
        Type listType = new TypeToken<ArrayList<PayCheckDeductionObject>>() {
        }.getType();
        return new Gson().fromJson(databaseValue, listType);
    }

    @Override
    public String convertToDatabaseValue(List<PayCheckDeductionObject> entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
