package app.maps.camera

/**
 * Lets consecutive drops collapse into a single wrapper instead of nesting one per call.
 */
internal interface DropTakeSequence<out T> : Sequence<T> {
    /**
     * Returns a sequence containing all elements except first [n] elements.
     *
     * @param n the number of elements to drop.
     */
    fun drop(n: Int): Sequence<T>
}
