package app.sequences

/**
 * Wraps the given [sequence] into an [Iterable] instance which
 * iterates over the values of this sequence when invoked [iterator] function.
 * The [sequence] must provide a new iterator on each call of the [iterator] function to be used with this wrapper.
 */
class SequenceIterable(private val sequence: Sequence<Any>) : Iterable<Any> {
    /**
     * Each call delegates to the sequence, so this Iterable is reusable only if the sequence hands
     * out fresh iterators.
     */
    override fun iterator(): Iterator<Any> = sequence.iterator()
}
