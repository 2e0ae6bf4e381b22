/*
 * Converts a TelemetryEvents.Event into a TelemetryEventId by copying its type, message and kind.
 */
@file:JvmName("TelemetryEventIds")

package app.telemetry

import app.events.TelemetryEvents

internal fun TelemetryEvents.Event.toTelemetryEventId(): TelemetryEventId =
    TelemetryEventId(type, message, kind)
