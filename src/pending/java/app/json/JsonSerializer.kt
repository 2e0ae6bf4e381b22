/*
 * Turns a value into a JSON string using a SerializationContext.
 */
package app.json

import app.serialization.SerializationContext
import org.json.JSONException

interface JsonSerializer<T> {
    @Throws(JSONException::class)
    fun serialize(context: SerializationContext, value: T): String
}
