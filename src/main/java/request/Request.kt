/*
 * Describes one pooled request: a source region, a transformation matrix, a preview flag and a
 * scale, from which the output width and height in pixels follow. The scale read back is the
 * stored factor times sourceScale, and copyFrom stores a parent's effective scale in sourceScale,
 * so requests made with RequestPool.obtainFrom carry the parent's scale forward. Instances are
 * reused: obtain from POOL, fill with copyFrom or withRegion, then recycle, and onPoolRelease
 * resets them.
 */
package request

import app.util.ObjectPool
import graphics.FloatRect
import graphics.Poolable
import graphics.Recyclable
import graphics.PooledMatrix
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A pooled request for a region of the source with its scale and transformation.
 */
class Request : MutableRequest, ReadableRequest, Recyclable {
    public override var owner: Poolable? = null
    /**
     * Reads as the stored factor times sourceScale; with the factor at 1, as reset leaves it, a
     * sourceScale of 0.5 reads as 0.5.
     */
    override var scale: Float = 1f
        get() = field * sourceScale
        private set
    /**
     * Current scale of the input image
     */
    var sourceScale = 1f
    private var previewMode = true
    override val region: FloatRect = FloatRect.obtain()
    override val isPreviewMode: Boolean
        get() = previewMode

    /**
     * Transformation to apply on the source
     */
    override val transformation = PooledMatrix.acquire()

    /**
     * Internal texture region for this request
     */
    private val textureRegion = FloatRect.obtain()

    /**
     * Output size in pixels: a region height of 200 at scale 0.5 gives 400, rounded to the nearest
     * integer.
     */
    override val height: Int
        get() = (region.height() / scale).roundToInt()
    override val width: Int
        get() = (region.width() / scale).roundToInt()

    init {
        // reset sets previewMode to false, so a new Request starts outside preview mode even
        // though the field starts true.
        reset()
    }

    override fun recycle() {
        POOL.release(this)
    }

    /**
     * textureRegion keeps its old value here; call updateTextureRegion afterwards to match the
     * copied region.
     */
    fun copyFrom(request: ReadableRequest) {
        region.set(request.region)
        previewMode = request.isPreviewMode
        transformation.set(request.transformation)
        // The source's effective scale, its factor times its own sourceScale, becomes this
        // request's sourceScale.
        sourceScale = request.scale
    }

    /**
     * Set the region used in this request.
     *
     * @param region The region
     * @return This request
     */
    fun withRegion(region: FloatRect): MutableRequest {
        this.region.set(region)
        updateTextureRegion()
        return this
    }

    override fun onPoolRelease() = reset()

    fun reset() {
        previewMode = false
        scale = 1f
        sourceScale = 1f
        transformation.reset()
        region.reset()

        updateTextureRegion()
    }


    /**
     * Maps the region into output pixel space, and xScale differs from scale only by the rounding
     * in width. For example, left 100, right 300 and scale 2 give width 100 and xScale 2, so the
     * texture edges are 50 and 150. A zero-width region gives width 0 and xScale 0/0, so the edges
     * become NaN.
     */
    fun updateTextureRegion() {
        textureRegion.apply {
            val xScale = region.width() / width
            val yScale = region.height() / height

            setTop(region.top / yScale)
            setLeft(region.left / xScale)
            setRight(region.right / xScale)
            setBottom(region.bottom / yScale)
        }
    }

    /**
     * obtainFrom hands out a pooled Request already filled from another request through copyFrom.
     */
    class RequestPool : ObjectPool<Request>(1000, {
        Request()
    }) {
        fun obtainFrom(dependOn: ReadableRequest): Request {
            return obtain().apply {
                copyFrom(dependOn)
            }
        }
    }

    override fun asReadable(): ReadableRequest {
        return this
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The stored scale factor is not compared; only sourceScale is, within 1e-4.
        if (javaClass != other?.javaClass) return false

        other as Request

        if (region != other.region) return false
        if (previewMode != other.previewMode) return false
        if (transformation != other.transformation) return false
        if (abs(sourceScale - other.sourceScale) > 1e-4f) return false

        return true
    }

    override fun hashCode(): Int {
        // sourceScale is compared with a tolerance in equals, so it cannot contribute to the hash.
        var result = 0
        result = 31 * result + region.hashCode()
        result = 31 * result + transformation.hashCode()
        result = 31 * result + previewMode.hashCode()
        return result
    }

    companion object {
        val POOL = RequestPool()
    }

    override fun toString(): String {
        return buildString {
            append("Request(")
            append("preStepSourceSample=").append(sourceScale)
            append(", region=").append(region)
            append(", isPreviewMode=").append(previewMode)
            append(", inTextureRegion=").append(textureRegion)
            append(", transformation=").append(transformation)
            append(", ")
            append(")")
        }
    }
}
