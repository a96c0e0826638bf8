package app.callback

import android.graphics.Canvas
import java.util.concurrent.locks.ReentrantLock

class b_2(
    width: Int,
    height: Int
) : GlSurfaceTexture(width, height) {
    /**
     * Fair lock held from o() until the matching p(), so one caller draws at a time.
     */
    var N = ReentrantLock(true)

    var M: Canvas? = null

    constructor() : this(1, 1)

    fun o(): Canvas? {
        N.lock()
        try {
            M = surface?.lockCanvas(null)
            return M
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Posts the canvas taken in o(), clears it and unlocks. It does nothing when no canvas is
     * held.
     */
    fun p() {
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
