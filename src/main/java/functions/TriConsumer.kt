package functions

/**
 * Represents a callback function that takes 3 parameters.
 */
interface TriConsumer<P1, P2, P3, R> : Function<R> {
    /**
     * Parameters are declared Any?, so P1, P2 and P3 are not enforced at call sites.
     */
    fun accept(a: Any?, b: Any?, c: Any?)
}
