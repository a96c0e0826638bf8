/*
 * Stand-in for the photo-editor SDK's RoxCropMaskOperation: the crop mask step of the editor's render graph. This
 * is a renderer part; Robolectric has no GL, so it draws nothing (no result texture).
 */
package ly.img.android.pesdk.backend.operator.rox

import app.callback.BaseTexture
import request.ReadableRequest

open class RoxCropMaskOperation : RoxGlOperation() {

    override fun doOperation(requested: ReadableRequest): BaseTexture? = null
}
