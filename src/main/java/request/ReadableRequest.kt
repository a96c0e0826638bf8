package request

import graphics.FloatRect
import graphics.Poolable
import graphics.PooledMatrix

/**
 * Read-only view of a request.
 */
interface ReadableRequest : Poolable {
    /**
     * Scale of the requested result.
     */
    val scale: Float

    /**
     * Height of the requested result.
     */
    val height: Int

    /**
     * Width of the requested result.
     */
    val width: Int
    /**
     * Request.copyFrom carries this flag over from the request it copies.
     */
    val isPreviewMode: Boolean

    /**
     * Region of the requested result.
     */
    val region: FloatRect

    /**
     * Get transformation to apply on source
     */
    val transformation: PooledMatrix
}
