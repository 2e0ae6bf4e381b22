/*
 * Gson type token capturing List<Section>, so Gson can deserialise into that list.
 */
package com.fenrimex.android.ui.insurances.common.fragment

import com.google.gson.reflect.TypeToken
import com.fenrimex.android.ui.insurances.common.model.Section

class SectionsTypeToken : TypeToken<List<Section>>()
