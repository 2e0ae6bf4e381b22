/*
 * Implements Feature around the given InternalSdkCore and declares an empty companion object.
 */
package app.feature.network

import app.core.InternalSdkCore
import app.feature.Feature

internal class NetworkFeature(private val sdkCore: InternalSdkCore) : Feature {

    companion object
}
