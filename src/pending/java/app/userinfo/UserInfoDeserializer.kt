/*
 * Parses a JSON string into UserInfo. On a JsonParseException it logs the input to the maintainer
 * and telemetry targets and returns null instead of throwing. Any other exception from fromJson
 * propagates.
 */
package app.userinfo

import app.model.UserInfo
import app.rum.batch.Deserializer
import app.tracking.InternalLogger
import com.google.gson.JsonParseException
import java.util.Locale

internal class UserInfoDeserializer(private val internalLogger: InternalLogger) :
    Deserializer<String, UserInfo> {

    companion object {
        const val ERROR_ON_DESERIALIZE = "Error while trying to deserialize the serialized UserInfo: %s"
    }

    override fun deserialize(model: String): UserInfo? {
        return try {
            UserInfo.fromJson(model)
        } catch (e: JsonParseException) {
            internalLogger.log(
                InternalLogger.LogLevel.ERROR,
                listOf(InternalLogger.LogTarget.MAINTAINER, InternalLogger.LogTarget.TELEMETRY), {
                    // The full input string fills the %s slot, formatted with Locale.US so the
                    // message doesn't depend on the device locale.
                    String.format(Locale.US, ERROR_ON_DESERIALIZE, model)
                }, e
            )
            null
        }
    }
}
