/*
 * Wraps one existing iterator; every iterator() call returns that same instance, so it can be
 * traversed only once.
 */
package app.sequences

class IteratorSequence(private val iterator: Iterator<Any>) : Sequence<Any> {
    override fun iterator(): Iterator<Any> = iterator
}
