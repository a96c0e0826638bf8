/*
 * Stand-in for the photo-editor SDK's RoxWatermarkOperation: the watermark step of the editor's render graph. This
 * is a renderer part; Robolectric has no GL, so it draws nothing (no result texture).
 */
package ly.img.android.pesdk.backend.operator.rox

import app.callback.BaseTexture
import request.ReadableRequest

open class RoxWatermarkOperation : RoxGlOperation() {
    /** The watermark texture (null: not made yet). */
    @JvmField
    var D: BaseTexture? = null

    /** Whether the watermark texture is ready. */
    @JvmField
    var z: Boolean = false

    /** Whether the watermark must be placed again. */
    @JvmField
    var E: Boolean = false

    override fun doOperation(requested: ReadableRequest): BaseTexture? = null
}
