/*
 * Identifies a telemetry event by type, message and optional kind, with value equality.
 */
package app.telemetry

internal data class TelemetryEventId(
    val type: TelemetryEventType,
    val message: String,
    val kind: String?
)
