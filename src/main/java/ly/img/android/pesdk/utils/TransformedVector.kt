/*
 * Keeps a point, a rotation and a width and height in two coordinate spaces, source and
 * destination, linked by a matrix and its inverse, so that writing one side lets the other be read
 * back through the mapping. Each quantity is a pair of lazy caches: a setter stores its value,
 * clears its own dirty flag and marks the partner dirty, and the partner's next get maps the
 * stored value across. setTransformation installs a new matrix and decides, pair by pair, which
 * side stays the one the other is derived from. With synchronizedMode on, most getters and setters
 * run under one reentrant lock, and instances are recycled through one shared companion pool.
 */
package ly.img.android.pesdk.utils

import app.util.ObjectPool
import graphics.PooledMatrix
import graphics.Poolable
import graphics.Recyclable
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.min

/**
 * A Vector that can be transformed by a matrix.
 *
 * */
class TransformedVector(var synchronizedMode: Boolean = false) : Poolable, Recyclable {
    fun onRecycled() {
    }

    /**
     * Going back into the pool runs reset(), which resets both matrices and the context sizes and
     * raises every dirty flag.
     */
    override fun onPoolRelease() = reset()

    override var owner: Poolable? = null

    /**
     * The factory builds vectors with synchronizedMode left false, and acquire narrows the base
     * result to TransformedVector with a cast.
     */
    class TransformedVectorPool :
        ObjectPool<TransformedVector>(1000, { TransformedVector() }) {
        override fun acquire(): TransformedVector = super.acquire() as TransformedVector
    }

    /**
     * Hands this instance to the shared companion pool rather than to any caller-specific pool.
     */
    override fun recycle() {
        pool.release(this)
    }

    /**
     * Must be reentrant because a locked getter runs a compute function that calls another locked
     * getter on the same thread, e.g. getSourceWidth computing through getDestinationWidth.
     */
    private val lock = ReentrantLock()

    // Lazily recomputed value; transform derives a fresh value from the current one when dirty.
    inner class CachedValue<R, T>(
        var value: T,
        var transform: (T) -> T,
        var onInvalidate: () -> Unit
    ) {
        // Starts true so the first get derives the value from the partner cache.
        var dirty = true

        fun get(): T {
            if (dirty) {
                // Cleared before transform runs. When the partner is also dirty, its compute calls
                // back into this get, which then returns the stored value instead of recursing
                // without end.
                dirty = false
                // For the position caches, transform writes into the array it receives and returns
                // it, so the same array object stays in value.
                value = transform(value)
            }
            return value
        }
    }

    // Lazily recomputed float; compute() is called when the value is dirty.
    abstract class CachedFloat(var onInvalidate: () -> Unit) {
        var value: Float = 0f
        var dirty: Boolean = true
        abstract fun compute(): Float

        fun get(): Float {
            if (dirty) {
                // Same ordering as CachedValue.get: clearing first stops a source/destination pair
                // from recomputing each other endlessly.
                dirty = false
                value = compute()
            }
            return value
        }
    }

    /**
     * Normalized getters divide by these context sizes and normalized setters multiply by them, so
     * 1.0 leaves values unscaled.
     */
    var sourceContextWidth: Double = 1.0
    var sourceContextHeight: Double = 1.0
    /**
     * Maps source to destination. Only setTransformation and reset update these two matrices, and
     * setTransformation recomputes the inverse from this one.
     */
    val transformation: PooledMatrix = PooledMatrix.acquire()
    val inverseTransformation: PooledMatrix = PooledMatrix.acquire()

    /**
     * Source rotation is destination rotation plus the angle, in degrees, of the x axis mapped
     * through the inverse matrix. Example: if the inverse maps (1,0) to (0,-1), atan2 gives -90,
     * so a destination rotation of 30 yields a source rotation of -60.
     */
    val sourceRotationCache: CachedFloat = object : CachedFloat(onInvalidate = { ->
        destinationRotationCache.dirty = true
    }) {
        override fun compute(): Float {
            val direction = floatArrayOf(1f, 0f)
            inverseTransformation.mapVectors(direction)
            return getDestinationRotationRaw() + Math.toDegrees(atan2(direction[1], direction[0]).toDouble()).toFloat()
        }
    }
    /**
     * Mirrors the source rotation with the forward matrix: if that matrix maps (1,0) to (0,1), a
     * source rotation of -60 gives back -60 + 90 = 30.
     */
    private val destinationRotationCache: CachedFloat = object : CachedFloat(onInvalidate = { ->
        sourceRotationCache.dirty = true
    }) {
        override fun compute(): Float {
            val direction = floatArrayOf(1f, 0f)
            transformation.mapVectors(direction)
            return getSourceRotationRaw() + Math.toDegrees(atan2(direction[1], direction[0]).toDouble()).toFloat()
        }
    }
    /**
     * Sizes convert through mapRadius, the source side through the inverse matrix and the
     * destination side through the forward one. Each invalidation lambda only touches its partner
     * of the same dimension.
     */
    val sourceWidthCache: CachedFloat = object : CachedFloat(onInvalidate = { ->
        destinationWidthCache.dirty = true
    }) {
        override fun compute(): Float {
            return inverseTransformation.mapRadius(getDestinationWidth())
        }
    }
    val destinationHeightCache: CachedFloat = object : CachedFloat(onInvalidate = { ->
        sourceHeightCache.dirty = true
    }) {
        override fun compute(): Float {
            return transformation.mapRadius(getSourceHeight())
        }
    }
    val destinationWidthCache: CachedFloat = object : CachedFloat(onInvalidate = { ->
        sourceWidthCache.dirty = true
    }) {
        override fun compute(): Float {
            return transformation.mapRadius(getSourceWidth())
        }
    }
    val sourceHeightCache: CachedFloat = object : CachedFloat(onInvalidate = { ->
        destinationHeightCache.dirty = true
    }) {
        override fun compute(): Float {
            return inverseTransformation.mapRadius(getDestinationHeight())
        }
    }
    /**
     * The destination point is copied into this cache's own array before mapPoints, so the mapping
     * works on that copy and the destination array is left unchanged.
     */
    val sourcePositionCache = CachedValue<TransformedVector, FloatArray>(
        floatArrayOf(
            0f,
            0f
        ), { sourcePosition ->
            val destination = getDestinationPositionRaw()
            sourcePosition[0] = destination[0]
            sourcePosition[1] = destination[1]
            inverseTransformation.mapPoints(sourcePosition)
            sourcePosition
        }, {
            destinationPositionCache.dirty = true
        })
    val destinationPositionCache: CachedValue<TransformedVector, FloatArray> = CachedValue<TransformedVector, FloatArray>(
        floatArrayOf(
            0f,
            0f
        ), { destinationPosition: FloatArray ->
            val source = getSourcePositionRaw()
            destinationPosition[0] = source[0]
            destinationPosition[1] = source[1]
            transformation.mapPoints(destinationPosition)
            destinationPosition
        }, {
            sourcePositionCache.dirty = true
        })


    /**
     * Aliases used by the getters and setters below. They refer to the same objects as the *Cache
     * fields, so writes through either name are shared.
     */
    private val sourcePosition: CachedValue<*, FloatArray> = sourcePositionCache
    private val destinationPosition: CachedValue<*, FloatArray> = destinationPositionCache
    private val sourceRotation: CachedFloat = sourceRotationCache
    private val destinationRotation: CachedFloat = destinationRotationCache
    private val sourceWidth: CachedFloat = sourceWidthCache
    private val destinationHeight: CachedFloat = destinationHeightCache
    private val destinationWidth: CachedFloat = destinationWidthCache
    private val sourceHeight: CachedFloat = sourceHeightCache

    /**
     * Takes no lock itself; setTransformationAndCompute wraps it when synchronizedMode is on.
     */
    fun setTransformation(
        matrix: PooledMatrix?,
        sourceContextWidth: Double,
        sourceContextHeight: Double
    ) {
        this.sourceContextWidth = sourceContextWidth
        this.sourceContextHeight = sourceContextHeight
        if (matrix == null) {
            transformation.reset()
        } else {
            transformation.set(matrix)
        }
        transformation.invert(inverseTransformation)
        // Each pair keeps whichever side was written last. A clean source marks the destination
        // dirty, so it is remapped through the new matrix. A dirty source leaves the destination
        // clean, so the source is later derived from it through the new inverse. After reset both
        // sides are dirty, so the destination becomes clean with whatever its value field holds.
        destinationWidthCache.dirty = !sourceWidthCache.dirty
        destinationHeightCache.dirty = !sourceHeightCache.dirty

        destinationPositionCache.dirty = !sourcePositionCache.dirty
        destinationRotationCache.dirty = !sourceRotationCache.dirty
    }

    /**
     * Each getter takes the lock on its own, so composite reads such as the radius getters lock
     * several times rather than once.
     */
    fun getSourcePositionRaw(): FloatArray = if (synchronizedMode) lock.withLock(sourcePosition::get) else sourcePosition.get()
    fun getSourceRotationRaw(): Float = if (synchronizedMode) lock.withLock(sourceRotation::get) else sourceRotation.get()
    /**
     * Picks the larger of source width and destination width, falling back to whichever is finite.
     * Example: source 10 and destination 20 give 20; source NaN and destination 20 give 20.
     */
    fun getSourceRadiusRaw(): Float = if (getSourceWidth().isFinite().not()) getDestinationWidth()
    else if (getDestinationWidth().isFinite().not()) getSourceWidth() else max(getSourceWidth(), getDestinationWidth())
    fun getSourceWidth(): Float = if (synchronizedMode) lock.withLock(sourceWidth::get) else sourceWidth.get()
    fun getSourceHeight(): Float = if (synchronizedMode) lock.withLock(sourceHeight::get) else sourceHeight.get()
    fun getDestinationPositionRaw(): FloatArray = if (synchronizedMode) lock.withLock(destinationPosition::get) else destinationPosition.get()
    fun getDestinationRotationRaw(): Float = if (synchronizedMode) lock.withLock(destinationRotation::get) else destinationRotation.get()
    /**
     * Same rule on heights, e.g. destination 15 and source 40 give 40.
     */
    fun getDestinationRadiusRaw(): Float = if (getDestinationHeight().isFinite().not()) getSourceHeight()
    else if (getSourceHeight().isFinite().not()) getDestinationHeight() else max(getDestinationHeight(), getSourceHeight())
    fun getDestinationWidth(): Float = if (synchronizedMode) lock.withLock(destinationWidth::get) else destinationWidth.get()
    fun getDestinationHeight(): Float = if (synchronizedMode) lock.withLock(destinationHeight::get) else destinationHeight.get()

    // Normalized values
    fun getMinScale(): Double = min(sourceContextWidth, sourceContextHeight)
    /**
     * Sizes are normalized by the shorter context side from getMinScale: a 1000 by 500 context
     * with source width 100 gives 100 / 500 = 0.2.
     */
    fun getSourceWidthNormalized(): Double = getSourceWidth().div(getMinScale())
    fun getDestinationWidthNormalized(): Double = getDestinationWidth().div(getMinScale())
    fun getSourceRadiusNormalized(): Double = getSourceRadiusRaw().div(getMinScale())
    /**
     * Positions are normalized per axis instead: x 250 in a 1000-wide context gives 0.25.
     */
    fun getSourcePositionXNormalized(): Double = getSourcePositionRaw()[0] / sourceContextWidth
    fun getSourcePositionYNormalized(): Double = getSourcePositionRaw()[1] / sourceContextHeight

    // Simple Accessor
    fun getSourcePositionX(): Float = getSourcePositionRaw()[0]
    fun getSourcePositionY(): Float = getSourcePositionRaw()[1]

    fun getDestinationPositionX(): Float = getDestinationPositionRaw()[0]
    fun getDestinationPositionY(): Float = getDestinationPositionRaw()[1]

    // Mutators
    fun setRawPositionAndRotation(
        x: Double,
        y: Double,
        width: Double,
        height: Double,
        sourceRotation: Float
    ) {
        // Inputs are normalized. Sizes are scaled by the shorter context side and positions by
        // their own axis, and any non-finite value leaves that field untouched.
        if (synchronizedMode) {
            lock.withLock {
                when {
                    // With one finite size, the value goes through setDestinationRadius, which
                    // keeps the current width ratio. With both finite, width goes to source width
                    // and height to destination width. setDestinationWidth runs last, so its
                    // onInvalidate leaves source width dirty.
                    width.isFinite() && !height.isFinite() -> setDestinationRadius((width * getMinScale()).toFloat())
                    width.isFinite().not() && height.isFinite() -> setDestinationRadius((height * getMinScale()).toFloat())
                    width.isFinite() && height.isFinite() -> {
                        setSourceWidth((width * getMinScale()).toFloat()); setDestinationWidth((height * getMinScale()).toFloat())
                    }

                    else -> Unit
                }
                if (sourceRotation.isFinite()) {
                    this.setSourceRotation(sourceRotation)
                }
                // Writing into the array and clearing dirty makes the source position the side
                // that is kept; onInvalidate marks the destination for remapping. Example: x 0.5
                // in an 800-wide context stores 400. If only one coordinate is finite, the other
                // keeps what the array already holds.
                if (x.isFinite()) {
                    sourcePositionCache.value[0] = (x * sourceContextWidth).toFloat()
                    sourcePositionCache.dirty = false
                    sourcePositionCache.onInvalidate()
                }
                if (y.isFinite()) {
                    sourcePositionCache.value[1] = (y * sourceContextHeight).toFloat()
                    sourcePositionCache.dirty = false
                    sourcePositionCache.onInvalidate()
                }
            }
        } else {
            // Same steps as the locked branch, without the lock.
            when {
                width.isFinite() && !height.isFinite() -> setDestinationRadius((getMinScale() * width).toFloat())
                width.isFinite().not() && height.isFinite() -> setDestinationRadius((getMinScale() * height).toFloat())
                width.isFinite() && height.isFinite() -> {
                    setSourceWidth((getMinScale() * width).toFloat()); setDestinationWidth((getMinScale() * height).toFloat())
                }

                else -> Unit
            }
            if (sourceRotation.isFinite()) {
                this.setSourceRotation(sourceRotation)
            }
            if (x.isFinite()) {
                sourcePositionCache.value[0] = (x * sourceContextWidth).toFloat()
                sourcePositionCache.dirty = false
                sourcePositionCache.onInvalidate()
            }
            if (y.isFinite()) {
                sourcePositionCache.value[1] = (y * sourceContextHeight).toFloat()
                sourcePositionCache.dirty = false
                sourcePositionCache.onInvalidate()
            }
        }
    }

    /**
     * Passing NaN as height sends a finite width through setDestinationRadius.
     */
    fun setRawDestination(x: Double, y: Double, width: Double, sourceRotation: Float) {
        setRawPositionAndRotation(x, y, width, Double.NaN, sourceRotation)
    }

    /**
     * Takes unnormalized values and, unlike setRawPositionAndRotation, writes both coordinates and
     * the rotation on every call. The rotation default is read at call time, so leaving it out
     * stores the current source rotation again, which still marks the destination rotation dirty.
     */
    fun setPositionRaw(
        x: Float,
        y: Float,
        width: Float = Float.NaN,
        height: Float = Float.NaN,
        sourceRotation: Float = getSourceRotationRaw()
    ) {
        if (synchronizedMode) {
            lock.withLock {
                when {
                    width.isFinite() && !height.isFinite() -> setDestinationRadius(width)
                    width.isFinite().not() && height.isFinite() -> setDestinationRadius(height)
                    width.isFinite() && height.isFinite() -> {
                        setSourceWidth(width); setDestinationWidth(height)
                    }

                    else -> Unit
                }
                setSourceRotation(sourceRotation)

                sourcePositionCache.value[0] = x
                sourcePositionCache.value[1] = y
                sourcePositionCache.dirty = false
                sourcePositionCache.onInvalidate()
            }
        } else {
            when {
                width.isFinite() && !height.isFinite() -> setDestinationRadius(width)
                width.isFinite().not() && height.isFinite() -> setDestinationRadius(height)
                width.isFinite() && height.isFinite() -> {
                    setSourceWidth(width); setDestinationWidth(height)
                }

                else -> Unit
            }
            setSourceRotation(sourceRotation)

            sourcePositionCache.value[0] = x
            sourcePositionCache.value[1] = y
            sourcePositionCache.dirty = false
            sourcePositionCache.onInvalidate()
        }
    }

    /**
     * Destination-side counterpart. Heights go to setSourceRadius or to both height caches,
     * rotation goes to the destination rotation, and x and y go to the destination position. With
     * both heights finite, setSourceHeight runs last and leaves destination height dirty.
     */
    fun setRawValues(
        x: Float,
        y: Float,
        destinationHeight: Float,
        sourceHeight: Float,
        destinationRotation: Float,
    ) {
        if (synchronizedMode) {
            lock.withLock {
                when {
                    destinationHeight.isFinite() && !sourceHeight.isFinite() -> setSourceRadius(destinationHeight)
                    destinationHeight.isFinite().not() && sourceHeight.isFinite() -> setSourceRadius(sourceHeight)
                    destinationHeight.isFinite() && sourceHeight.isFinite() -> {
                        setDestinationHeight(destinationHeight); setSourceHeight(sourceHeight)
                    }

                    else -> Unit
                }
                if (destinationRotation.isFinite()) {
                    this.setDestinationRotation(destinationRotation)
                }
                // Set Values
                var needInvalidation = false
                // The destination position becomes the kept side only when at least one coordinate
                // was written. With both NaN, the cache's dirty state is left as it was.
                if (x.isFinite()) {
                    needInvalidation = true
                    destinationPositionCache.value[0] = x
                }
                if (y.isFinite()) {
                    needInvalidation = true
                    destinationPositionCache.value[1] = y
                }
                if (needInvalidation) {
                    destinationPositionCache.dirty = false
                    destinationPositionCache.onInvalidate()
                }
            }
        } else {
            when {
                destinationHeight.isFinite() && !sourceHeight.isFinite() -> setSourceRadius(destinationHeight)
                destinationHeight.isFinite().not() && sourceHeight.isFinite() -> setSourceRadius(sourceHeight)
                destinationHeight.isFinite() && sourceHeight.isFinite() -> {
                    setDestinationHeight(destinationHeight); setSourceHeight(sourceHeight)
                }

                else -> Unit
            }
            if (destinationRotation.isFinite()) {
                this.setDestinationRotation(destinationRotation)
            }
            // Set Values
            var needInvalidation = false
            if (x.isFinite()) {
                needInvalidation = true
                destinationPositionCache.value[0] = x
            }
            if (y.isFinite()) {
                needInvalidation = true
                destinationPositionCache.value[1] = y
            }
            if (needInvalidation) {
                destinationPositionCache.dirty = false
                destinationPositionCache.onInvalidate()
            }
        }
    }

    /**
     * NaN defaults let callers pass only the fields they want changed. sourceHeight is always NaN
     * here, so a finite height goes through setSourceRadius.
     */
    fun setRawValues(
        x: Float = Float.NaN,
        y: Float = Float.NaN,
        destinationHeight: Float = Float.NaN,
        destinationRotation: Float = Float.NaN
    ) {
        setRawValues(x, y, destinationHeight, Float.NaN, destinationRotation)
    }

    /**
     * Int context sizes are widened to Double.
     */
    fun setTransformationRaw(matrix: PooledMatrix?, sourceContextWidth: Int, sourceContextHeight: Int) {
        setTransformationAndCompute(matrix, sourceContextWidth.toDouble(), sourceContextHeight.toDouble())
    }

    /**
     * Defaults of 1.0 leave normalized values unscaled.
     */
    fun setTransformationAndCompute(matrix: PooledMatrix?, sourceContextWidth: Double = 1.0, sourceContextHeight: Double = 1.0) {
        if (synchronizedMode) {
            lock.withLock {
                setTransformation(matrix, sourceContextWidth, sourceContextHeight)
            }
        } else {
            setTransformation(matrix, sourceContextWidth, sourceContextHeight)
        }
    }

    /**
     * Reads the current destination position first, recomputing it from the source if dirty, then
     * stores the shifted point as the kept side. Example: (100, 50) moved by (5, -5) becomes (105,
     * 45). These reads happen before the lock is taken.
     */
    fun translatePosition(x: Float, y: Float) {
        val oldX = getDestinationPositionX()
        val oldY = getDestinationPositionY()
        if (synchronizedMode) {
            lock.withLock {
                destinationPositionCache.value[0] = oldX + x
                destinationPositionCache.value[1] = oldY + y
                destinationPositionCache.dirty = false
                destinationPositionCache.onInvalidate()
            }
        } else {
            destinationPositionCache.value[0] = oldX + x
            destinationPositionCache.value[1] = oldY + y
            destinationPositionCache.dirty = false
            destinationPositionCache.onInvalidate()
        }
    }

    /**
     * Unnormalized values; the destination position is marked dirty and remapped on its next read.
     */
    fun setSourcePosition(x: Float, y: Float) {
        if (synchronizedMode) {
            lock.withLock {
                sourcePositionCache.value[0] = x
                sourcePositionCache.value[1] = y
                sourcePositionCache.dirty = false
                sourcePositionCache.onInvalidate()
            }
        } else {
            sourcePositionCache.value[0] = x
            sourcePositionCache.value[1] = y
            sourcePositionCache.dirty = false
            sourcePositionCache.onInvalidate()
        }
    }

    /**
     * Gives radius to the larger height and scales the other to keep their ratio; a non-finite
     * ratio, e.g. from source height 0, falls back to 1. Example: destination 30 and source 10
     * give ratio 3, so radius 6 sets destination 6 and source 2. setSourceHeight runs last and
     * leaves destination height dirty.
     */
    fun setSourceRadius(radius: Float) {
        val prop = getDestinationHeight() / getSourceHeight()
        val clampedProp = if (prop.isFinite()) prop else 1f
        when {
            getDestinationHeight() >= getSourceHeight() -> {
                setDestinationHeight(radius)
                setSourceHeight(radius / clampedProp)
            }

            else -> {
                setDestinationHeight(radius * clampedProp)
                setSourceHeight(radius)
            }
        }
    }

    /**
     * Mirror on widths, led by the source side. Example: source 40 and destination 20 give ratio
     * 2, so radius 10 sets source 10 and destination 5. Destination width is written last and
     * marks source width dirty.
     */
    fun setDestinationRadius(radius: Float) {
        val prop = getSourceWidth() / getDestinationWidth()
        val clampedProp = if (prop.isFinite()) prop else 1f
        when {
            getSourceWidth() >= getDestinationWidth() -> {
                setSourceWidth(radius)
                setDestinationWidth(radius / clampedProp)
            }

            else -> {
                setSourceWidth(radius * clampedProp)
                setDestinationWidth(radius)
            }
        }
    }

    /**
     * Raises every dirty flag but leaves the stored value fields and synchronizedMode as they are.
     * Takes no lock.
     */
    fun reset() {
        inverseTransformation.reset()
        transformation.reset()
        sourceContextWidth = 1.0
        sourceContextHeight = 1.0

        sourceWidthCache.dirty = true
        sourceRotationCache.dirty = true
        sourcePositionCache.dirty = true
        destinationHeightCache.dirty = true
        sourceHeightCache.dirty = true
        destinationWidthCache.dirty = true
        destinationPositionCache.dirty = true
        destinationRotationCache.dirty = true
    }

    fun finalize() {
    }

    /**
     * Calls the getters, so printing can recompute dirty caches and take the lock.
     */
    override fun toString(): String = "TransformedVector(sourceContextWidth=$sourceContextWidth, " +
            "sourceContextHeight=$sourceContextHeight, " +
            "transformation=$transformation, sourceRotationRaw=${getSourceRotationRaw()}, destinationRotationRaw=${getDestinationRotationRaw()}, " +
            "sourceRadiusRaw=${getSourceRadiusRaw()}, destinationRadiusRaw=${getDestinationRadiusRaw()}, " +
            "sourcePositionRaw=${getSourcePositionRaw().contentToString()}, " +
            "destinationPositionRaw=${getDestinationPositionRaw().contentToString()})"

    /**
     * Each single-field setter stores the value, marks it clean and invalidates only its partner
     * on the other side, so the value just written becomes the one the partner is derived from.
     */
    fun setSourceHeight(height: Float) {
        if (synchronizedMode) {
            lock.withLock {
                sourceHeight.value = height
                sourceHeight.dirty = false
                sourceHeight.onInvalidate()
            }
        } else {
            sourceHeight.value = height
            sourceHeight.dirty = false
            sourceHeight.onInvalidate()
        }
    }

    fun setDestinationHeight(height: Float) {
        if (synchronizedMode) {
            lock.withLock {
                destinationHeight.value = height
                destinationHeight.dirty = false
                destinationHeight.onInvalidate()
            }
        } else {
            destinationHeight.value = height
            destinationHeight.dirty = false
            destinationHeight.onInvalidate()
        }
    }

    fun setSourceRotation(rotation: Float) {
        if (synchronizedMode) {
            lock.withLock {
                sourceRotation.value = rotation
                sourceRotation.dirty = false
                sourceRotation.onInvalidate()
            }
        } else {
            sourceRotation.value = rotation
            sourceRotation.dirty = false
            sourceRotation.onInvalidate()
        }
    }

    fun setDestinationRotation(rotation: Float) {
        if (synchronizedMode) {
            lock.withLock {
                destinationRotation.value = rotation
                destinationRotation.dirty = false
                destinationRotation.onInvalidate()
            }
        } else {
            destinationRotation.value = rotation
            destinationRotation.dirty = false
            destinationRotation.onInvalidate()
        }
    }

    fun setSourceWidth(width: Float) {
        if (synchronizedMode) {
            lock.withLock {
                sourceWidth.value = width
                sourceWidth.dirty = false
                sourceWidth.onInvalidate()
            }
        } else {
            sourceWidth.value = width
            sourceWidth.dirty = false
            sourceWidth.onInvalidate()
        }
    }

    fun setDestinationWidth(width: Float) {
        if (synchronizedMode) {
            lock.withLock {
                destinationWidth.value = width
                destinationWidth.dirty = false
                destinationWidth.onInvalidate()
            }
        } else {
            destinationWidth.value = width
            destinationWidth.dirty = false
            destinationWidth.onInvalidate()
        }
    }

    /**
     * Source values as the sprite settings store them: position normalized to the source context,
     * rotation in degrees, size normalized to the context's shorter side.
     */
    fun setSource(x: Double, y: Double, rotation: Float, size: Double) {
        // NaN sizes skip the size branch. The size is then stored as source width, scaled by the
        // shorter context side: size 0.1 in a 1000 by 500 context gives 50.
        setRawPositionAndRotation(x, y, Double.NaN, Double.NaN, rotation)
        setSourceWidth((size * getMinScale()).toFloat())
    }

    /** Destination (screen) values: position, size and rotation. */
    fun setDestination(x: Float, y: Float, size: Float, rotation: Float) {
        // Calls the four-argument setRawValues with NaN height, so no size changes there. The size
        // then becomes the destination width.
        setRawValues(x, y, Float.NaN, rotation)
        setDestinationWidth(size)
    }

    /**
     * One pool shared by every instance; recycle returns vectors to this pool.
     */
    companion object {
        @JvmStatic
        val pool = TransformedVectorPool()
    }
}
