/*
 * Stand-in for the photo-editor SDK's graphics.RenderState: a pooled bag of the temporary pooled
 * objects (rects, vectors, touch diffs) a draw or touch pass obtains, recycled together at its end.
 * Objects join by add(x), or by chaining behind the bag's last object (last.next = x; last = x, or
 * tracker.track(x); tracker = x). recycle() recycles every chained object once and returns the bag
 * to its pool. clipRect is the pass's clip rect, also recycled with the bag.
 */
package graphics

import java.util.IdentityHashMap

class RenderState private constructor() : Recyclable {

    class Pool {
        private val free = ArrayDeque<RenderState>()

        fun obtain(): RenderState = synchronized(this) { free.removeLastOrNull() } ?: RenderState()

        fun acquire(): RenderState = obtain()

        internal fun release(state: RenderState) = synchronized(this) {
            if (free.size < 32) free.addLast(state)
        }
    }

    /** The object chained last; new objects are chained behind it. */
    var last: Recyclable = this

    /** The same as [last]. */
    var tracker: Recyclable
        get() = last
        set(value) {
            last = value
        }

    /** The pass's clip rect; recycled with the bag. */
    var clipRect: FloatRect = FloatRect.obtain()

    /** Chains [item] at the end, unless it is in the bag already. */
    fun add(item: Recyclable) {
        if (item === this || contains(item)) return
        link(last, item)
        last = item
    }

    /** Chains [item] at the end and returns it. */
    fun <T : Recyclable> obtain(item: T): T {
        add(item)
        return item
    }

    operator fun contains(item: Recyclable): Boolean {
        var current: Recyclable? = nextOf(this)
        val seen = java.util.Collections.newSetFromMap(IdentityHashMap<Recyclable, Boolean>())
        while (current != null && seen.add(current)) {
            if (current === item) return true
            current = nextOf(current)
        }
        return false
    }

    /** Recycles every chained object once, then the clip rect, and returns the bag to its pool. */
    override fun recycle() {
        val seen = java.util.Collections.newSetFromMap(IdentityHashMap<Recyclable, Boolean>())
        var current: Recyclable? = unlink(this)
        while (current != null && current !== this && seen.add(current)) {
            val following = unlink(current)
            current.recycle()
            current = following
        }
        clipRect.recycle()
        clipRect = FloatRect.obtain()
        last = this
        pool.release(this)
    }

    companion object {
        @JvmField
        val pool = Pool()

        private val links = IdentityHashMap<Recyclable, Recyclable>()

        @JvmStatic
        fun nextOf(item: Recyclable): Recyclable? = synchronized(links) { links[item] }

        /** Chains [next] behind [item]; an object chained behind [item] before stays behind [next]. */
        @JvmStatic
        fun link(item: Recyclable, next: Recyclable?) {
            synchronized(links) {
                if (next == null) {
                    links.remove(item)
                    return
                }
                if (next === item || links[item] === next) return
                val previous = links.put(item, next)
                if (previous != null && previous !== next && !links.containsKey(next)) {
                    links[next] = previous
                }
            }
        }

        private fun unlink(item: Recyclable): Recyclable? = synchronized(links) { links.remove(item) }
    }
}
