package app.rum.batch

import app.datadog.DatadogContext
import storage.EventFilter

/**
 * Implements BatchReader with empty methods, so readBatch, loadBatches and consumeNextBatch never
 * invoke the callbacks passed to them.
 */
internal class NoOpBatchReader : BatchReader {
    override fun readBatch(batchId: BatchId, callback: (Batch?) -> Unit) {
        // No-op
    }

    override fun loadBatches(
        datadogContext: DatadogContext,
        includeFeatureEvents: Boolean,
        callback: (EventFilter) -> Unit
    ) {
        // No-op
    }

    override fun consumeNextBatch(
        noBatchCallback: () -> Unit,
        batchCallback: (BatchId?, BatchMetadata?) -> Unit
    ) {
        // No-op
    }
}
