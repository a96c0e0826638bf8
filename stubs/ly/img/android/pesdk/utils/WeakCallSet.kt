/*
 * Stand-in for the photo-editor SDK's WeakCallSet: a set of callbacks held weakly (a callback that
 * is no longer used elsewhere drops out), iterated in the order they were added.
 */
package ly.img.android.pesdk.utils

import java.util.Collections
import java.util.WeakHashMap

open class WeakCallSet<T : Any> : Iterable<T> {
    private val callbacks: MutableSet<T> = Collections.newSetFromMap(WeakHashMap<T, Boolean>())
    private val order = ArrayList<java.lang.ref.WeakReference<T>>()

    @Synchronized
    fun add(callback: T): Boolean {
        if (!callbacks.add(callback)) return false
        order.add(java.lang.ref.WeakReference(callback))
        return true
    }

    @Synchronized
    fun remove(callback: T): Boolean {
        order.removeAll { it.get() == null || it.get() === callback }
        return callbacks.remove(callback)
    }

    @Synchronized
    fun clear() {
        callbacks.clear()
        order.clear()
    }

    @Synchronized
    override fun iterator(): Iterator<T> = order.mapNotNull { it.get() }.filter { callbacks.contains(it) }.iterator()
}
