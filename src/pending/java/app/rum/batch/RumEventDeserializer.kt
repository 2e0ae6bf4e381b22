package app.rum.batch

import app.tracking.InternalLogger
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import java.util.Locale

/**
 * A [Deserializer] for RUM events.
 *
 * This class converts the JSON [String] form of an event into a [JsonObject].
 */
class RumEventDeserializer(private val internalLogger: InternalLogger) :
    Deserializer<String, JsonObject> {

    /**
     * Deserialize a model object to an original object.
     * @param model the model object to be deserialized
     * @return the original Object, or `null` if the deserialization failed.
     */
    @Suppress("TooGenericExceptionCaught")
    override fun deserialize(model: String): JsonObject? {
        // Stays null when either catch fires, so the caller gets null for any input that fails to
        // parse.
        var jsonObject: JsonObject? = null

        try {
            // Gson's asJsonObject throws IllegalStateException when the top-level value is valid
            // JSON but not an object, such as an array or a bare number.
            jsonObject = JsonParser.parseString(model).asJsonObject
        } catch (e: JsonParseException) {
            // The full raw event text goes into the message, which is built only if the lambda
            // runs.
            internalLogger.log(
                InternalLogger.LogLevel.ERROR,
                listOf(InternalLogger.LogTarget.MAINTAINER, InternalLogger.LogTarget.TELEMETRY),
                { "Error while trying to deserialize the RumEvent: %s".format(Locale.US, model) },
                e
            )
        } catch (e: IllegalStateException) {
            // Handles input that parses but whose top level is not a JSON object.
            internalLogger.log(
                InternalLogger.LogLevel.ERROR,
                listOf(InternalLogger.LogTarget.MAINTAINER, InternalLogger.LogTarget.TELEMETRY),
                { "Error while trying to deserialize the RumEvent: %s".format(Locale.US, model) },
                e
            )
        }

        return jsonObject
    }

    companion object
}
