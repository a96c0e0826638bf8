/*
 * Stand-in for the photo-editor SDK's RoxLayerCombineOperation: the layer combine (draws the layers over the image) step of the editor's render graph. This
 * is a renderer part; Robolectric has no GL, so it draws nothing (no result texture).
 */
package ly.img.android.pesdk.backend.operator.rox

import app.callback.BaseTexture
import request.ReadableRequest

open class RoxLayerCombineOperation : RoxGlOperation() {

    override fun doOperation(requested: ReadableRequest): BaseTexture? = null
}
