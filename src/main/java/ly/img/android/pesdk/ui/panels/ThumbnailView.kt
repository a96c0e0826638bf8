/*
 * Clears the GL surface to opaque black and, when RoxLoadOperation.C.a() returns a texture, draws
 * it through a rectangle shape and a shape-draw program. While the view is attached, each frame
 * posts the next render, so drawing repeats continuously.
 */
package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.opengl.GLES20
import android.util.AttributeSet
import canvas.GlRect
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation
import programs.GlProgramShapeDraw
import app.view.TextureEditorView

class ThumbnailView(context: Context, attrs: AttributeSet) : TextureEditorView(context, attrs, 0) {

    /**
     * LazyProperty creates the shape and the program on first use instead of at construction.
     */
    private val shape by TextureEditorView.LazyProperty { GlRect() }
    private val shapeDrawProgram by TextureEditorView.LazyProperty { GlProgramShapeDraw() }

    override fun isReadyToDraw(): Boolean {
        return true
    }

    //region Overridden Functions

    override fun drawFrame() {
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        // Draw the loaded input texture, if there is one.
        RoxLoadOperation.C.a()?.let { texture ->
            shapeDrawProgram.o(false)
            shape.f(shapeDrawProgram)
            shapeDrawProgram.q(texture)
            shape.j()

            shape.e()

        }

        // The render loop ends once the view is no longer attached.
        if (isAttached) {
            post { render(null, null) }
        }
    }

}
