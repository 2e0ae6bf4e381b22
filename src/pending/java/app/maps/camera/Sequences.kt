package app.maps.camera

/**
 * Returns this iterator as a [Sequence].
 *
 */
internal fun <T> Iterator<T>.asSequence(): Sequence<T> = object : Sequence<T> {
    // The same iterator is returned every time. The constrainOnce wrapper makes a second
    // iterator() call throw rather than return a partly consumed iterator.
    override operator fun iterator(): Iterator<T> = this@asSequence
}.constrainOnce()

/**
 * Returns a sequence which iterates through `this` sequence only once.
 *
 */
internal fun <T> Sequence<T>.constrainOnce(): Sequence<T> {
    // An already consumable sequence is returned as is, so it is never wrapped twice.
    return when (this) {
        is ConsumableSequence<*> -> this
        else -> ConsumableSequence(this)
    }
}
