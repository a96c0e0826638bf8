/*
 * Walks an array once from index 0 to its end; reading past the end throws NoSuchElementException.
 */
package app.util.reflect

/**
 * An optimized [Iterator] over an array.
 */

class ArrayIterator<T>(private val array: Array<T>) : Iterator<T> {
    private var index = 0

    override fun hasNext(): Boolean {
        return index < array.size
    }

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // index++ already ran before the access failed, so this keeps index at size for later
            // calls.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
