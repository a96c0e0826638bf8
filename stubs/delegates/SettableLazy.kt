/*
 * Stand-in for the photo-editor SDK's settableLazy: a lazy value that may also be set (and is then
 * not computed).
 */
package delegates

class SettableLazy<T>(private val initializer: () -> T) {
    private var initialized = false
    private var current: T? = null

    val isInitialized: Boolean @Synchronized get() = initialized

    @Suppress("UNCHECKED_CAST")
    var value: T
        @Synchronized get() {
            if (!initialized) {
                current = initializer()
                initialized = true
            }
            return current as T
        }
        @Synchronized set(v) {
            current = v
            initialized = true
        }
}

fun <T> settableLazy(initializer: () -> T): SettableLazy<T> = SettableLazy(initializer)
