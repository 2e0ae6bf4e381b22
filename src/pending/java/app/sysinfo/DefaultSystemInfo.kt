/*
 * A fallback SystemInfoSource whose text fields are all fixed empty strings and whose connection
 * type is always MOBILE, whatever the actual device.
 */
package app.sysinfo

import device.ConnectionType

class DefaultSystemInfo : SystemInfoSource {
    override val brand: String = ""
    override val locale: String = ""
    override val networkOperator: String = ""
    override val model: String = ""
    override val osName: String = ""
    override val osVersion: String = ""
    override val carrier: String = ""
    override val manufacturer: String = ""
    override val connectionType: ConnectionType = ConnectionType.MOBILE
}
