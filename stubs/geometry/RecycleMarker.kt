/*
 * Stand-in for the photo-editor SDK's recycle chain: the head of a chain of pooled objects (rects
 * obtained during a render) that are all handed back with one recycle(). Objects are linked
 * through their pool owner (Poolable.owner) with setNext; [last] is the end of the chain. A marker
 * can also carry an integer rect (e.g. the bounds of a render tile).
 */
package geometry

import android.graphics.Rect
import graphics.Poolable
import graphics.Recyclable
import java.util.concurrent.ConcurrentLinkedQueue

class RecycleMarker : Poolable, Recyclable {
    override var owner: Poolable? = null

    /** The end of the chain that starts here. */
    var last: Poolable = this

    /** A rect this marker carries, if any. */
    var rect: Rect? = null

    override fun onPoolRelease() {
        owner = null
        last = this
        rect = null
    }

    /** Hands back every object of the chain, then this marker. */
    override fun recycle() {
        var next = owner
        owner = null
        while (next != null) {
            val following = next.owner
            next.owner = null
            (next as? Recyclable)?.recycle()
            next = following
        }
        onPoolRelease()
        POOL.release(this)
    }

    /** The markers' pool. */
    class Pool {
        private val free = ConcurrentLinkedQueue<RecycleMarker>()

        fun obtain(): Any = free.poll() ?: RecycleMarker()

        fun release(marker: RecycleMarker) {
            if (free.size < 100) free.offer(marker)
        }
    }

    companion object {
        @JvmField
        val POOL = Pool()
    }
}

/** Links [next] after this object in a recycle chain (see RecycleMarker). */
fun Poolable.setNext(next: Poolable) {
    owner = next
}
