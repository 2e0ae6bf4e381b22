package app.maps.camera

/**
 * A sequence which returns the elements of the underlying [sequence], drops first [count] elements.
 *
 * @param sequence source sequence
 * @param count number of elements to drop from the beginning of the sequence, must not be negative.
 */
internal class DroppingSequence<T>(
    private val sequence: Sequence<T>,
    private val count: Int
) : DropTakeSequence<T> {
    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    override fun drop(n: Int): Sequence<T> {
        // Chained drops add up: drop(2) then drop(3) skips 5 over the same source. If the sum
        // overflows Int, this sequence is wrapped instead, so each count stays non-negative.
        val newCount = count + n
        return if (newCount < 0)
            DroppingSequence(this, n)
        else DroppingSequence(sequence, newCount)
    }

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()
        var left = count

        // Skipping is lazy, on the first hasNext or next. If the source is shorter than count, it
        // stops early and hasNext returns false.
        private fun drop() {
            while (left > 0 && iterator.hasNext()) {
                iterator.next()
                left--
            }
        }

        override fun next(): T {
            drop()
            return iterator.next()
        }

        override fun hasNext(): Boolean {
            drop()
            return iterator.hasNext()

        }
    }
}
