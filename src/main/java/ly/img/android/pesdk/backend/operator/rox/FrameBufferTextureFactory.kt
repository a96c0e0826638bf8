/*
 * Creates a new frame buffer texture with GL_LINEAR filtering, which the focus operation uses as
 * its output target.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.opengl.GLES20
import app.callback.GlFrameBufferTexture

internal object FrameBufferTextureFactory : () -> GlFrameBufferTexture {
    override fun invoke(): GlFrameBufferTexture {
        return GlFrameBufferTexture().apply {
            applyFilter(GLES20.GL_LINEAR)
        }
    }
}
