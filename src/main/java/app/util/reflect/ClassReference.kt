/*
 * Wraps a Java Class; two references are equal, and hash alike, exactly when they wrap the same
 * Class.
 */
package app.util.reflect

internal class ClassReference(override val jClass: Class<*>) :
    ClassBasedDeclarationContainer {
    override fun equals(other: Any?): Boolean =
        other is ClassReference && jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String = "$jClass (Kotlin reflection is not available)"
}
