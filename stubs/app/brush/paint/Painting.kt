/*
 * Stand-in for the photo-editor SDK's painting: the brush strokes (paint chunks) drawn on the
 * image, in order, behind a read/write lock (the render thread reads them while the UI thread adds
 * points), with listeners told of each change. brush.Painting names the same class.
 */
package app.brush.paint

import java.util.concurrent.CopyOnWriteArraySet
import ly.img.android.pesdk.backend.model.state.manager.Settings
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantReadWriteLock

class Painting : Settings.Revertible {

    /** Told when strokes are added, removed or grow. */
    interface PaintingListener {
        fun onPaintingUpdated(painting: Painting)
        fun onChunkRemoved(painting: Painting, removedChunk: PaintChunk)
        fun onChunkAdded(painting: Painting, newChunk: PaintChunk)
        fun onPaintChunksChanged(painting: Painting)
    }

    /** The strokes, read under [lock] (startRead/endRead). */
    class PaintChunkList {
        private val chunks = ArrayList<PaintChunk>()
        private val rwLock = ReentrantReadWriteLock(true)

        /** The read lock. */
        val lock: Lock = rwLock.readLock()

        fun startRead() = lock.lock()

        fun endRead() = lock.unlock()

        fun lock() = startRead()

        fun unlock() = endRead()

        val size: Int
            get() = size()

        fun size(): Int = chunks.size

        operator fun get(index: Int): PaintChunk = chunks[index]

        fun last(): PaintChunk? = chunks.lastOrNull()

        internal fun <R> write(block: (MutableList<PaintChunk>) -> R): R {
            val writeLock = rwLock.writeLock()
            writeLock.lock()
            try {
                return block(chunks)
            } finally {
                writeLock.unlock()
            }
        }
    }

    val paintChunks = PaintChunkList()

    val listeners: MutableSet<PaintingListener> = CopyOnWriteArraySet()

    /** The stroke being drawn, between addStroke and endStroke. */
    private var currentChunk: PaintChunk? = null

    /** Set when strokes were removed or replaced; cleared by [hasChanges]. */
    @Volatile
    private var chunksChanged = false

    /** True when the painting has strokes, or they were removed or replaced since the last call. */
    fun hasChanges(): Boolean {
        val changed = chunksChanged
        chunksChanged = false
        return changed || paintChunks.size() > 0
    }

    /** Ends a stroke that was left open, so the next one starts clean. */
    fun prepareStroke() {
        if (currentChunk != null) endStroke()
    }

    /** Starts a stroke with [brush]. */
    fun addStroke(brush: StrokeStart): PaintChunk {
        val chunk = PaintChunk(brush)
        paintChunks.write { it.add(chunk) }
        currentChunk = chunk
        listeners.forEach { it.onChunkAdded(this, chunk) }
        return chunk
    }

    /** Adds a point (relative coordinates) to the current stroke. */
    fun addPoint(x: Float, y: Float) {
        val chunk = currentChunk ?: return
        paintChunks.write { chunk.addPoint(x, y) }
        listeners.forEach { it.onPaintingUpdated(this) }
    }

    /** Ends the current stroke; true when there was one. */
    fun endStroke(): Boolean {
        val chunk = currentChunk ?: return false
        chunk.finish()
        currentChunk = null
        listeners.forEach { it.onPaintingUpdated(this) }
        return true
    }

    /** Removes the last stroke (undo); true when there was one. */
    fun removeLastChunk(): Boolean {
        val removed = paintChunks.write { if (it.isEmpty()) null else it.removeAt(it.size - 1) } ?: return false
        if (removed === currentChunk) currentChunk = null
        chunksChanged = true
        listeners.forEach { it.onChunkRemoved(this, removed) }
        return true
    }

    /** Removes all strokes. */
    fun reset() {
        currentChunk = null
        chunksChanged = true
        paintChunks.write { it.clear() }
        listeners.forEach { it.onPaintChunksChanged(this) }
    }

    /** Replaces the strokes by [chunks] (e.g. on undo/redo). */
    fun setChunks(chunks: List<PaintChunk>) {
        currentChunk = null
        chunksChanged = true
        paintChunks.write {
            it.clear()
            it.addAll(chunks)
        }
        listeners.forEach { it.onPaintChunksChanged(this) }
    }

    override fun createSavedState(): Any = chunkList()

    @Suppress("UNCHECKED_CAST")
    override fun revertState(savedState: Any?) = setChunks(savedState as List<PaintChunk>)

    /** A snapshot of the strokes. */
    fun chunkList(): List<PaintChunk> {
        paintChunks.startRead()
        try {
            return List(paintChunks.size()) { paintChunks[it] }
        } finally {
            paintChunks.endRead()
        }
    }
}
