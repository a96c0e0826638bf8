package app.callback

import android.graphics.Canvas
import java.util.concurrent.locks.ReentrantLock

class CanvasSurfaceTexture(
    width: Int,
    height: Int
) : GlSurfaceTexture(width, height) {
    /**
     * Fair lock held from beginDraw() until the matching endDraw(), so one caller draws at a time.
     */
    var N = ReentrantLock(true)

    var M: Canvas? = null

    constructor() : this(1, 1)

    fun beginDraw(): Canvas? {
        N.lock()
        try {
            M = surface?.lockCanvas(null)
            if (M != null) return M
        } catch (e: Exception) {
        }
        N.unlock()
        return null
    }

    /**
     * Posts the canvas taken in beginDraw(), clears it and unlocks. It does nothing when no canvas is
     * held.
     */
    fun endDraw() {
        M.let { canvas ->
            if (canvas != null) {
                surface?.unlockCanvasAndPost(canvas)
                this.M = null
                N.unlock()

                frameAvailable.set(true)
                frameCount++
                contentChanged.set(true)
            }
        }
    }
}
