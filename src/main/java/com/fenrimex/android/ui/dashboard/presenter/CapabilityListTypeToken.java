/*
 * Keeps the generic type List<CommonCapabilityResponse> at runtime so Gson can parse a JSON array
 * into that list.
 */
package com.fenrimex.android.ui.dashboard.presenter;

import com.google.gson.reflect.TypeToken;
import com.fenrimex.android.network.models.response.capability.CommonCapabilityResponse;

import java.util.List;

class CapabilityListTypeToken extends TypeToken<List<CommonCapabilityResponse>> {

}
