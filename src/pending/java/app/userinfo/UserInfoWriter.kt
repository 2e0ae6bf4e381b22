/*
 * Adds replacing the current UserInfo to the read-only UserInfo access.
 */
package app.userinfo

import app.model.UserInfo

internal interface UserInfoWriter : UserInfoReader {
    fun setUserInfo(userInfo: UserInfo)
}
