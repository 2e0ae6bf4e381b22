/*
 * Stores a CommuterLinkedAccountStatus in a greenDAO text column as Gson JSON and rebuilds it from
 * that text on read, creating a new Gson for each call.
 */
package com.fenrimex.android.db.greendao.converters;

import com.google.gson.Gson;
import com.fenrimex.android.network.models.response.commuter.CommuterLinkedAccountStatus;

import org.greenrobot.greendao.converter.PropertyConverter;

public class CommuterLinkedStatusConverter implements PropertyConverter<CommuterLinkedAccountStatus, String> {
	
	@Override
	public String convertToDatabaseValue(CommuterLinkedAccountStatus commuterLinkedAccountStatus) {
		return new Gson().toJson(commuterLinkedAccountStatus);
	}
	
	/**
	 * A null column value comes back as null, because Gson returns null for null input.
	 */
	@Override
	public CommuterLinkedAccountStatus convertToEntityProperty(String json) {
		return new Gson().fromJson(json, CommuterLinkedAccountStatus.class);
	}
}
