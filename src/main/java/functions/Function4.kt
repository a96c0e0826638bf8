package functions

/**
 * A four-argument [Function].
 *
 * @param P1 the type of the first argument
 * @param P2 the type of the second argument
 * @param P3 the type of the third argument
 * @param P4 the type of the forth argument
 * @param R the type of the result
 */
interface Function4<in P1, in P2, in P3, in P4, out R> : Function<R> {
    /**
     * Contravariant in every argument and covariant in the result, per the in and out markers.
     */
    fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
