package app.maps.camera

/**
 * A sequence that returns values from the underlying [sequence] that are produced by the [transformer] function.
 */
internal class TransformingSequence<T, R>
constructor(private val sequence: Sequence<T>, private val transformer: (T) -> R) : Sequence<R> {

    /**
     * Lazy: transformer runs once per next() and never in hasNext. Exhaustion and its exception
     * come from the source iterator.
     */
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()
        override fun next(): R {
            return transformer(iterator.next())
        }

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }
    }
}
