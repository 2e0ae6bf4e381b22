/*
 * Gson type token that carries IdCardsMedicalParentApiResponse as its Type for fromJson calls.
 */
package com.fenrimex.android.ui.insurances.common.viewmodels

import com.google.gson.reflect.TypeToken
import com.fenrimex.android.ui.insurances.common.model.IdCardsMedicalParentApiResponse

class IdCardsMedicalParentTypeToken : TypeToken<IdCardsMedicalParentApiResponse>()
