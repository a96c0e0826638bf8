/*
 * Stand-in for the photo-editor SDK's ObserverList: the observers of a source, in the order they
 * were added, each once; iteration works on a copy, so observers may be removed while notified.
 */
package ly.img.android.pesdk.utils

import java.util.concurrent.CopyOnWriteArrayList

open class ObserverList<T> : Iterable<T> {
    private val observers = CopyOnWriteArrayList<T>()

    fun addObserver(observer: T) {
        observers.addIfAbsent(observer)
    }

    fun removeObserver(observer: T) {
        observers.remove(observer)
    }

    val size: Int get() = observers.size

    override fun iterator(): Iterator<T> = observers.iterator()
}
