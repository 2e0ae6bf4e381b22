/*
 * Wraps a sequence so it can be iterated only once: the reference is atomically cleared, so a
 * second iterator() call throws IllegalStateException.
 */
package app.maps.camera

import java.util.concurrent.atomic.AtomicReference

internal class ConsumableSequence<out T>(sequence: Sequence<T>) : Sequence<T> {
    private val sequenceRef = AtomicReference(sequence)

    override fun iterator(): Iterator<T> =
        sequenceRef.getAndSet(null)?.iterator()
            ?: throw IllegalStateException("This sequence can be consumed only once.")
}
