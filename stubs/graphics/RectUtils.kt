/*
 * Stand-in for the photo-editor SDK's pooled integer rectangles: obtain a Rect (set or empty)
 * and give it back with release.
 */
package graphics

import android.graphics.Rect
import java.util.concurrent.ConcurrentLinkedQueue

object RectUtils {
    private val pool = ConcurrentLinkedQueue<Rect>()

    @JvmStatic
    fun obtain(): Rect = pool.poll()?.apply { setEmpty() } ?: Rect()

    @JvmStatic
    fun obtain(left: Int, top: Int, right: Int, bottom: Int): Rect = obtain().apply { set(left, top, right, bottom) }

    /** A new rect with the given edges. */
    @JvmStatic
    fun createRect(left: Int, top: Int, right: Int, bottom: Int): Rect = Rect(left, top, right, bottom)

    @JvmStatic
    fun release(rect: Rect) {
        pool.offer(rect)
    }

    /** Gives the rect back (the same as release). */
    @JvmStatic
    fun recycle(rect: Rect) = release(rect)
}
