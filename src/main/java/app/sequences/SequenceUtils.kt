package app.sequences

/**
 * Creates a sequence that returns the elements of this iterator, wrapped in [OnceSequence]
 * so that it can be iterated only once.
 */
fun Iterator<Any>.asSequence(): Sequence<Any> {
    val sequence: Sequence<Any> = IteratorSequence(this)
    // The wrapper limits iteration to once, because the single iterator cannot restart.
    return if (sequence is OnceSequence) sequence else OnceSequence(sequence)
}
