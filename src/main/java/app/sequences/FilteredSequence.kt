package app.sequences

/**
 * A sequence that returns values from the underlying [sequence] that match
 * the specified [predicate].
 *
 * @param sequence The source sequence.
 * @param predicate A function to test each element for a condition.
 */
class FilteredSequence<T>(private val sequence: Sequence<T>, private val predicate: (T) -> Boolean) : Sequence<T> {

    /**
     * Items pass when the predicate returns this value, so only matches are kept.
     */
    private val sendWhen: Boolean = true

    /**
     * Returns an iterator that returns only the elements of the underlying sequence that match
     * the [predicate].
     */
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()
        // calcNext reads ahead until a match, so hasNext can consume source items that do not
        // match.
        var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
        var nextItem: T? = null

        private fun calcNext() {
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (predicate(item) == sendWhen) {
                    nextItem = item
                    nextState = 1
                    return
                }
            }
            nextState = 0
        }

        @Suppress("UNCHECKED_CAST")
        override fun next(): T {
            if (nextState == -1)
                calcNext()
            if (nextState == 0)
                throw NoSuchElementException()
            val result = nextItem
            // Resetting to unknown makes the next call fetch a new item. Repeated hasNext calls do
            // not skip items.
            nextItem = null
            nextState = -1
            // The cast is unchecked because nextItem is nullable. If T allows null, null items
            // still pass.
            return result as T
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calcNext()
            return nextState == 1
        }
    }
}
