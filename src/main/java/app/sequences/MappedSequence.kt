package app.sequences

/**
 * A sequence which returns the results of applying the given [transform] function to the values
 * in the underlying [sequence].
 */
class MappedSequence<T, R>(
        private val sequence: Sequence<T>,
        private val transform: (T) -> R
) : Sequence<R> {

    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()
        // transform runs lazily, once for each next call. hasNext never invokes it.
        override fun next(): R = transform(iterator.next())
        override fun hasNext(): Boolean = iterator.hasNext()
    }
}
