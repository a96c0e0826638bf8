/*
 * Creates a new TextureRenderer for the focus blur's padded source chain.
 */
package ly.img.android.pesdk.backend.operator.rox

import app.callback.TextureRenderer

internal object SourceMipMapTextureFactory : () -> TextureRenderer {

    override fun invoke(): TextureRenderer = TextureRenderer()

}
