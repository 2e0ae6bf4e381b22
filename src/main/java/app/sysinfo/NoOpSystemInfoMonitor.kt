/*
 * A monitor whose start and stop do nothing and which reports a SystemInfo built only from its
 * defaults.
 */
package app.sysinfo

import android.content.Context

class NoOpSystemInfoMonitor : SystemInfoMonitor {
    override fun start(context: Context) {
    }
    override fun stop(context: Context) {
    }
    override fun getSystemInfo(): SystemInfo {
        return SystemInfo()
    }
}
