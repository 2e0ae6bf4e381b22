/*
 * Accepts every event, whatever its bytes or metadata.
 */
package app.rum.batch

import storage.EventFilter

class AcceptAllEventFilter : EventFilter {
    override fun accept(event: ByteArray, metadata: ByteArray?): Boolean {
        return true
    }
}
