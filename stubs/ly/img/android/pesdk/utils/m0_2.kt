/*
 * Stand-in for an obfuscated pool of the photo-editor SDK (utils.m0_2): a plain list of free
 * objects that are handed out again (GlFrameBufferTexture keeps two of them).
 */
package ly.img.android.pesdk.utils

class m0_2<T> : ArrayList<T>() {
    /** Takes a free object, or null when there is none. */
    fun obtain(): T? = removeLastOrNull()

    /** Gives an object back to the pool. */
    fun release(item: T) {
        add(item)
    }
}
