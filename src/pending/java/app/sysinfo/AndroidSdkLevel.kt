/*
 * Supplies the running device's API level from Build.VERSION.SDK_INT, read again on each access.
 */
package app.sysinfo

import android.os.Build

class AndroidSdkLevel : SdkLevelProvider {
    override val sdkLevel: Int get() = Build.VERSION.SDK_INT
}
