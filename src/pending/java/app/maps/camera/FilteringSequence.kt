package app.maps.camera

/**
 * A sequence which returns only those elements from the underlying [sequence]
 * which satisfy the [predicate].
 *
 * @param sendWhen If `true`, passes elements for which predicate yields `true`, if `false`, passes elements for which predicate yields `false`
 */
internal class FilteringSequence<T>(
    private val sequence: Sequence<T>,
    private val sendWhen: Boolean,
    private val predicate: (T) -> Boolean
) : Sequence<T> {

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()
        // -1 -> not calculated, 0 -> nextItem MISSING, 1 -> nextItem is calculated and exists
        var state = -1
        // Holds the looked-ahead element, so repeated hasNext calls consume nothing more from the
        // source.
        var nextItem: T? = null

        private fun calcNext() {
            while (iterator.hasNext()) {
                val item = iterator.next()
                // With sendWhen true the matching elements pass. With false the non-matching ones
                // pass.
                if (predicate(item) == sendWhen) {
                    nextItem = item
                    state = 1
                    return
                }
            }
            // State 0 is final, because the source is exhausted.
            state = 0
        }

        override fun next(): T {
            if (state == -1)
                calcNext()
            if (state == 0)
                throw NoSuchElementException()
            val result = nextItem
            // Existence is tracked by state rather than nextItem, so null elements still pass
            // through the cast. Resetting makes the next call fetch a fresh element.
            nextItem = null
            state = -1
            return result as T
        }

        override fun hasNext(): Boolean {
            if (state == -1)
                calcNext()
            return state == 1
        }
    }
}
