package app.sequences

/**
 * A sequence that starts with the value produced by [source] and produces each following value
 * by applying [transformer] to the previous one, ending at the first null.
 */
class TransformedSequence<T : Any>(private val source: Function0<T?>, private val transformer: (T) -> T?) : Sequence<T> {

    /**
     * Returns an iterator over all values produced by this sequence.
     */
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        // Each iterator() call starts a new chain, so source is invoked again.
        var nextState: Int = -2 // -2 for initial unknown, -1 for next unknown, 0 for done, 1 for continue
        var nextItem: T? = null

        private fun calcNext() {
            // source runs only on the first fetch. After that, transformer receives the previous
            // item, which stays in nextItem until then.
            nextItem = if (nextState == -2) source() else transformer(nextItem!!)
            nextState = if (nextItem == null) 0 else 1
        }

        override fun next(): T {
            if (nextState < 0)
                calcNext()
            if (nextState == 0)
                throw NoSuchElementException()
            // Once a null is produced, every later next throws NoSuchElementException.
            val result = nextItem as T
            // The current item is kept, the next one is computed from it
            nextState = -1
            return result
        }

        override fun hasNext(): Boolean {
            if (nextState < 0)
                calcNext()
            return nextState == 1
        }
    }

}
