/*
 * Gson type token capturing the generic type List<Section> for deserialisation.
 */
package com.fenrimex.android.ui.insurances.common.fragment

import com.google.gson.reflect.TypeToken
import com.fenrimex.android.ui.insurances.common.model.Section

class SectionListTypeToken : TypeToken<List<Section>>()
