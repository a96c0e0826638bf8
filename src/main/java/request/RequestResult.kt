/*
 * Holds one request's result either as a GL texture or as a Bitmap, converts lazily between them
 * and caches each conversion. Writers set a texture through RequestResultWriter, which moves
 * status from 1 to 3. Readers fetch the texture or bitmap through RequestResultReader, and both
 * views are this same object. Instances come from a shared pool; reset recycles the owned bitmap
 * and drops the texture reference without releasing it.
 */
package request

import android.graphics.Bitmap
import app.callback.BaseTexture
import app.callback.GlFrameBufferTexture
import app.callback.GlImageTexture
import app.util.ObjectPool
import graphics.Poolable

/**
 * Aggregation of request results.
 */
class RequestResult : Poolable, RequestResultWriter, RequestResultReader {
    override var target: Poolable? = null
    private var cachedResultData: BaseTexture? = null
    private var cachedBitmap: Bitmap? = null
    private var keepBitmap: Boolean = true
    /**
     * 1 on creation and after reset; setResultData sets it to 3.
     */
    private var status: Int = 1
    override fun isKeepBitmap(): Boolean {
        return keepBitmap
    }

    override fun getStatus(): Int {
        return status
    }

    override fun getResultData(): BaseTexture? {
        // Without a texture, this uploads the cached bitmap into a new GlImageTexture and caches
        // it, and throws when neither is present.
        return cachedResultData ?: GlImageTexture().apply {
            loadBitmap(cachedBitmap ?: throw RuntimeException("No result available"))
            cachedResultData = this
        }
    }

    /**
     * A framebuffer texture is read directly; any other texture is first drawn into a new
     * framebuffer of the same size, released once read. The bitmap is cached, and this throws when
     * nothing is cached.
     */
    override fun getBitmap(): Bitmap? {
        return cachedBitmap ?: (cachedResultData ?: throw RuntimeException("No result available")
                ).let { texture ->
                    (texture as? GlFrameBufferTexture ?: GlFrameBufferTexture(texture.width, texture.height).apply {
                        drawTexture(texture)
                    }).let { fbo ->
                        fbo.toBitmap().apply {
                            cachedBitmap = this
                            if (fbo !== texture) fbo.release()
                        }
                    }
                }
    }

    /**
     * The bitmap is copied, so each instance recycles only its own; the texture reference is
     * shared.
     */
    fun copyFrom(requestResult: RequestResult) {
        keepBitmap = requestResult.keepBitmap
        status = requestResult.status
        cachedResultData = requestResult.cachedResultData
        cachedBitmap = requestResult.cachedBitmap?.let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, it.isMutable) }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RequestResult

        // keepBitmap takes no part in equality.
        if (cachedResultData != other.cachedResultData) return false
        if (cachedBitmap != other.cachedBitmap) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        // Only the bitmap feeds the hash, which stays consistent with equals because equal results
        // have equal bitmaps.
        var result = cachedBitmap?.hashCode() ?: 0
        result = 31 * result + 0
        return result
    }

    override fun reset() {
        // Each instance owns its bitmap copy, so recycling it here is safe for others; the shared
        // texture is only dropped, never released.
        cachedBitmap?.recycle()
        cachedBitmap = null
        cachedResultData = null
        keepBitmap = true
        status = 1
    }

    public override fun recycle() {
        POOL.release(this)
    }

    override fun setKeepBitmap(keepBitmap: Boolean) {
        // Only stored and reported by isKeepBitmap; nothing in this class acts on it.
        this.keepBitmap = keepBitmap
    }

    override fun setResultData(resultData: BaseTexture): RequestResultWriter {
        // An earlier cached bitmap is dropped, so getBitmap renders this texture.
        cachedBitmap = null
        cachedResultData = resultData
        status = 3
        return this
    }

    override fun asReader(): RequestResultReader {
        return this
    }

    protected fun finalize() {
    }

    /**
     * Pool whose factory makes fresh results; recycle returns instances to POOL.
     */
    class ResultPool : ObjectPool<RequestResult>(30, {
        RequestResult()
    })

    companion object {
        val POOL = ResultPool()
    }
}
