/*
 * Stand-in for the photo-editor SDK's ResetLazy: a lazy value that can be dropped and made again.
 * A value that fails invalidIf is dropped when next read; a dropped value goes to onReset first
 * (to release it).
 */
package ly.img.android.pesdk.utils

class ResetLazy<T>(
    private val invalidIf: (T) -> Boolean = { false },
    private val onReset: (T) -> Unit = {},
    private val initializer: () -> T,
) : Lazy<T> {
    private val lock = Any()

    @Volatile
    private var holder: Holder<T>? = null

    @Volatile
    private var stale = false

    private class Holder<T>(val value: T)

    override val value: T
        get() {
            val current = holder
            if (current != null && !stale && !invalidIf(current.value)) return current.value
            return synchronized(lock) {
                val kept = holder
                if (kept != null && (stale || invalidIf(kept.value))) {
                    holder = null
                    onReset(kept.value)
                }
                stale = false
                holder?.value ?: initializer().also { holder = Holder(it) }
            }
        }

    override fun isInitialized(): Boolean = holder != null

    /** The value if it has been made, else null (without making it). */
    val rawValue: T?
        get() = holder?.value

    /**
     * Drops the value: at once (handing it to onReset) when dropNow is set, otherwise when it is
     * next read, so that a thread still using it may finish first.
     */
    fun reset(dropNow: Boolean = true) {
        if (!dropNow) {
            stale = true
            return
        }
        val dropped = synchronized(lock) {
            stale = false
            holder.also { holder = null }
        }
        dropped?.let { onReset(it.value) }
    }

    /** Runs the block with the value only if it has been made. */
    inline fun ifInitialized(block: (T) -> Unit) {
        if (isInitialized()) block(value)
    }
}
