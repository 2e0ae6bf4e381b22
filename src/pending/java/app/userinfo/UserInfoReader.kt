/*
 * Read-only access to the current UserInfo, extended by the writer interface.
 */
package app.userinfo

import app.model.UserInfo

internal interface UserInfoReader {
    val userInfo: UserInfo
}
