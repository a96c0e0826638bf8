package app.util.reflect

/**
 * A function with a specified (statically known) number of arguments.
 *
 * @param R the type of the result
 */
interface FunctionWithArity<out R> : Function<R> {
    /**
     * The (statically known) number of arguments in this function.
     */
    val arity: Int
}
