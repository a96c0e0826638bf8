/*
 * Stand-in for the photo-editor SDK's holders of GL-bound objects (renamed package loader): property
 * delegates that build a program, texture or buffer with the given factory on first read and keep
 * it until reset (a GL context loss), when the next read builds a new one.
 */
package loader

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

object ModelLoader {

    /** Builds the value with the factory on first read; reset() drops it. */
    open class PropertyDelegate<T>(private val factory: () -> T) : ReadOnlyProperty<Any?, T> {
        private val lock = Any()
        private var value: Any? = UNSET

        val isInitialized: Boolean
            get() = value !== UNSET

        @Suppress("UNCHECKED_CAST")
        fun get(): T = synchronized(lock) {
            if (value === UNSET) {
                value = factory()
            }
            value as T
        }

        override fun getValue(thisRef: Any?, property: KProperty<*>): T = get()

        fun reset() {
            synchronized(lock) { value = UNSET }
        }
    }

    /** The same holder for values written inline as a lambda. */
    class Cache<T>(factory: () -> T) : PropertyDelegate<T>(factory)

    private val UNSET = Any()
}
