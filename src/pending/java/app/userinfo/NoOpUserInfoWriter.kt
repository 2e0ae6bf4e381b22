/*
 * Discards every write and always reports a freshly built default UserInfo.
 */
package app.userinfo

import app.model.UserInfo

internal class NoOpUserInfoWriter : UserInfoWriter {
    override fun setUserInfo(userInfo: UserInfo) {
        // No Op
    }

    override val userInfo: UserInfo
        get() = UserInfo()
}
