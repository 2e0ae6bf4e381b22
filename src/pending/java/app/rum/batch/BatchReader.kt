package app.rum.batch

import app.datadog.DatadogContext
import storage.EventFilter

/**
 * Used to read batches.
 */
internal interface BatchReader {
    /**
     * Loads next batches.
     */
    fun loadBatches(
        datadogContext: DatadogContext,
        includeFeatureEvents: Boolean,
        eventFilterCallback: (EventFilter) -> Unit
    )

    /**
     * Reads batch with provided [batchId].
     */
    fun readBatch(
        batchId: BatchId,
        callback: (Batch?) -> Unit
    )

    /**
     * Consumes next available batch.
     */
    fun consumeNextBatch(
        noBatchCallback: () -> Unit,
        batchCallback: (BatchId?, BatchMetadata?) -> Unit
    )
}
