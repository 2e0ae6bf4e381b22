/*
 * The contract for a monitor that is started and stopped with a Context and reports a SystemInfo
 * snapshot on request.
 */
package app.sysinfo

import android.content.Context

interface SystemInfoMonitor {
    fun start(context: Context)
    fun stop(context: Context)
    fun getSystemInfo(): SystemInfo
}
