/*
 * An immutable snapshot of battery and power state; a SystemInfo() created with no arguments
 * carries the constructor defaults. The nested BatteryStatus enum maps Android BatteryManager
 * status codes to named values.
 */
package app.sysinfo

import android.os.BatteryManager

data class SystemInfo (
    val batteryFullOrCharging: Boolean = false,
    val batteryLevel: Int = -1,
    val powerSaveMode: Boolean = false,
    val onExternalPowerSource: Boolean = false
) {

    enum class BatteryStatus {
        UNKNOWN,
        CHARGING,
        DISCHARGING,
        NOT_CHARGING,
        FULL;

        companion object {

            /**
             * Maps the four known BatteryManager status codes. Any other code, including
             * BATTERY_STATUS_UNKNOWN, becomes UNKNOWN.
             */
            fun fromCode(
                code: Int
            ): BatteryStatus {
                return when( code ) {
                    BatteryManager.BATTERY_STATUS_CHARGING -> CHARGING
                    BatteryManager.BATTERY_STATUS_DISCHARGING -> DISCHARGING
                    BatteryManager.BATTERY_STATUS_NOT_CHARGING -> NOT_CHARGING
                    BatteryManager.BATTERY_STATUS_FULL -> FULL
                    else -> UNKNOWN
                }
            }

        }

    }

}
