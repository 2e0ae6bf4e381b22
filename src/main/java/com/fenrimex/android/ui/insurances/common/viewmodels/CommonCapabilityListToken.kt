/*
 * Subclassing TypeToken keeps List<CommonCapabilityResponse> reified, which lets Gson deserialize
 * a JSON array into that list.
 */
package com.fenrimex.android.ui.insurances.common.viewmodels

import com.google.gson.reflect.TypeToken
import com.fenrimex.android.network.models.response.capability.CommonCapabilityResponse

class CommonCapabilityListToken: TypeToken<List<CommonCapabilityResponse>>()
