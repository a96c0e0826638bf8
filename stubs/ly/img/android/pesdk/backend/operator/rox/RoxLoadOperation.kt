/*
 * Stand-in for the photo-editor SDK's RoxLoadOperation: the load (the source image as a texture) step of the editor's render graph. This
 * is a renderer part; Robolectric has no GL, so it draws nothing (no result texture).
 */
package ly.img.android.pesdk.backend.operator.rox

import app.callback.BaseTexture
import request.ReadableRequest

open class RoxLoadOperation : RoxGlOperation() {
    /** The image rect changed: the source is loaded again. */
    fun c() {
        flagAsDirty()
    }

    override fun doOperation(requested: ReadableRequest): BaseTexture? = null
}
