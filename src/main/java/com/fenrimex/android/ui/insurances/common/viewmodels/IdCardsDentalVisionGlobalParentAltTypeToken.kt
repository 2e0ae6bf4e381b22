/*
 * Gson type token for IdCardsDentalVisionGlobalParentApiResponse, used where Gson needs a
 * reflected Type through getType().
 */
package com.fenrimex.android.ui.insurances.common.viewmodels

import com.google.gson.reflect.TypeToken
import com.fenrimex.android.ui.insurances.common.model.IdCardsDentalVisionGlobalParentApiResponse

class IdCardsDentalVisionGlobalParentAltTypeToken : TypeToken<IdCardsDentalVisionGlobalParentApiResponse>()
