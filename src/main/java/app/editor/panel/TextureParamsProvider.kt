/*
 * Zero-argument function object that creates a new image texture and sets its filter and wrap
 * parameters before returning it.
 */
package app.editor.panel

import app.callback.BaseTexture
import app.callback.GlImageTexture
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object TextureParamsProvider : Lambda<BaseTexture>(0), Function0<BaseTexture> {
    override operator fun invoke(): BaseTexture {
        val texture: BaseTexture = GlImageTexture()
        // GL_NEAREST filtering, GL_CLAMP_TO_EDGE wrapping
        texture.setParameters(9728, 9728, 33071, 33071)
        return texture
    }
}
