/*
 * Subclassing TypeToken keeps the List<Speciality> element type available to Gson at runtime.
 */
package com.fenrimex.android.ui.provider.v2.fragment

import com.google.gson.reflect.TypeToken
import com.fenrimex.android.network.models.response.speciality.Speciality

class SpecialityListTypeToken : TypeToken<List<Speciality>>() {
}
