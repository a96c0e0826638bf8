/*
 * Stand-in for the photo-editor SDK's PcmCache: keeps one decoded sound part and makes a new one
 * when the kept one no longer fits; a part that is dropped goes to onRelease.
 * Use: cache.validIf { it.source == source }.getOrCreate { PcmPart(source) }.
 */
package ly.img.android.pesdk.utils

class PcmCache<T>(private val onRelease: (T) -> Unit) {
    private val lock = Any()
    private var value: T? = null
    private var isValid: (T) -> Boolean = { true }

    /** Sets the test the kept part must pass to be handed out again. */
    fun validIf(test: (T) -> Boolean): PcmCache<T> {
        synchronized(lock) { isValid = test }
        return this
    }

    /** The kept part if it passes the test, otherwise a new one (the old one is released). */
    fun getOrCreate(create: () -> T): T = synchronized(lock) {
        val kept = value
        if (kept != null && isValid(kept)) return kept
        if (kept != null) onRelease(kept)
        create().also { value = it }
    }

    /** Releases and drops the kept part. */
    fun clear() {
        val dropped = synchronized(lock) { value.also { value = null } }
        dropped?.let(onRelease)
    }
}
