package app.maps.camera

/**
 * A minimal covariant sequence type for this package, distinct from the standard library's
 * kotlin.sequences.Sequence.
 */
interface Sequence<out T> {

    /**
     * Returns an [Iterator] that allows to iterate over the elements of this sequence.
     */
    operator fun iterator(): Iterator<T>
}
