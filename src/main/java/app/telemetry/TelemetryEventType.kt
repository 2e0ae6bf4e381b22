/*
 * Lists the categories a telemetry event can belong to.
 */
package app.telemetry

enum class TelemetryEventType {
    DEBUG,

    ERROR,

    CONFIGURATION,

    INTERCEPTOR_SETUP
}
