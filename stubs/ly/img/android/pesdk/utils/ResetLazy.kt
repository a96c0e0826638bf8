/*
 * Stand-in for the photo-editor SDK's ResetLazy: a lazy value that can be dropped and made again;
 * the value being dropped goes to onReset first (to release it).
 */
package ly.img.android.pesdk.utils

class ResetLazy<T>(
    private val onReset: (T) -> Unit = {},
    private val initializer: () -> T,
) : Lazy<T> {
    private val lock = Any()

    @Volatile
    private var holder: Holder<T>? = null

    private class Holder<T>(val value: T)

    override val value: T
        get() = holder?.value ?: synchronized(lock) {
            holder?.value ?: initializer().also { holder = Holder(it) }
        }

    override fun isInitialized(): Boolean = holder != null

    /** Drops the value (handing it to onReset); the next read makes a new one. */
    fun reset() {
        val dropped = synchronized(lock) {
            holder.also { holder = null }
        }
        dropped?.let { onReset(it.value) }
    }

    /** Runs the block with the value only if it has been made. */
    inline fun ifInitialized(block: (T) -> Unit) {
        if (isInitialized()) block(value)
    }
}
