package app.util.reflect

import java.io.Serializable

/**
 * Base class of function classes with a known [arity];
 * renders the lambda in [toString].
 */
internal abstract class FunctionBase<out R>(override val arity: Int) : FunctionWithArity<R>, Serializable {
    /**
     * Prints the rendered lambda instead of the default class name and hash.
     */
    override fun toString(): String = Reflection.renderLambdaToString(this)
}
