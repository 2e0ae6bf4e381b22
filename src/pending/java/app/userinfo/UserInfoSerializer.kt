/*
 * Turns a UserInfo into JSON object text by calling its own toJson and stringifying the result.
 */
package app.userinfo

import app.json2.JsonSerializer
import app.model.UserInfo
import org.json.JSONException

internal class UserInfoSerializer : JsonSerializer<UserInfo> {
    @Throws(JSONException::class)
    override fun serialize(model: UserInfo): String {
        return model.toJson().asJsonObject.toString()
    }
}
