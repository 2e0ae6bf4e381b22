/*
 * Keeps the latest UserInfo in memory and hands each new value to the data writer. Reads return
 * the in-memory value, which starts as a default UserInfo.
 */
package app.userinfo

import app.model.UserInfo
import app.rum.batch.DataWriter

internal class UserInfoManager(private val dataWriter: DataWriter<UserInfo>) : UserInfoWriter {

    private var currentUserInfo: UserInfo = UserInfo()

    override val userInfo: UserInfo
        get() = currentUserInfo

    override fun setUserInfo(userInfo: UserInfo) {
        updateUserInfo(userInfo)
    }

    private fun updateUserInfo(userInfo: UserInfo) {
        this.currentUserInfo = userInfo
        dataWriter.write(userInfo)
    }
}
