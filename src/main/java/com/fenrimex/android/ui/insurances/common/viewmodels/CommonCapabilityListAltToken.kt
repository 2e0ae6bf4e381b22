/*
 * Gson type token that keeps List<CommonCapabilityResponse> available at runtime, so the list's
 * element type survives erasure.
 */
package com.fenrimex.android.ui.insurances.common.viewmodels

import com.google.gson.reflect.TypeToken
import com.fenrimex.android.network.models.response.capability.CommonCapabilityResponse

class CommonCapabilityListAltToken: TypeToken<List<CommonCapabilityResponse>>()
