/*
 * Creates a new TextureRenderer for the focus blur's first-pass chain.
 */
package ly.img.android.pesdk.backend.operator.rox

import app.callback.TextureRenderer

internal object PreStepMipMapTextureFactory : () -> TextureRenderer {

    override fun invoke(): TextureRenderer = TextureRenderer()

}
