/*
 * Renders a preview of the loaded source texture through the current filter, choosing a GL program
 * by filter type: a 3D LUT program for ColorLutFilter, a duo-tone program for IntParamFilter, and
 * a plain shape draw for anything else. setFilter and isReadyToDraw raise lutDirty, and drawFrame
 * clears it when it re-uploads the LUT bitmap, so there is at most one upload per raise.
 */
package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.opengl.GLES20
import android.util.AttributeSet
import app.assets.stickers.BaseFilter
import app.assets.stickers.ColorLutFilter
import app.assets.stickers.IntParamFilter
import app.callback.GlImageTexture
import shaders.GlProgram3DLut
import shaders.GlProgramDuoTone
import app.view.TextureEditorView
import canvas.GlRect
import programs.GlProgramShapeDraw
import task.ResetScrollTask
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation
import java.util.concurrent.atomic.AtomicBoolean

open class FilterPreviewView
constructor(context: Context, attrs: AttributeSet?) :
    TextureEditorView(context, attrs, 0) {

    private val shape by TextureEditorView.GlObjectDelegate { GlRect() }
    private val lutProgram by TextureEditorView.GlObjectDelegate { GlProgram3DLut() }
    private val duoToneProgram by TextureEditorView.GlObjectDelegate { GlProgramDuoTone() }
    private val shapeDrawProgram by TextureEditorView.GlObjectDelegate { GlProgramShapeDraw() }
    private val lutTexture by TextureEditorView.GlObjectDelegate { GlImageTexture() }

    private var filter: BaseFilter? = null
    // Atomic, so a raise from setFilter and the check-and-clear in drawFrame cannot lose an update
    // if they run on different threads.
    private val lutDirty = AtomicBoolean(false)

    final override fun drawFrame() {
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        // The local copy lets the `is` checks below smart-cast, which Kotlin does not allow on a
        // mutable property.
        val filter = filter

        // When no source is available, the frame stays cleared to opaque black.
        val source = RoxLoadOperation.C.a()
        if (source != null) {
            when {

                filter is ColorLutFilter -> {
                    // compareAndSet clears the flag while testing it, so the bitmap is uploaded
                    // only on the first LUT frame after a raise.
                    if (lutDirty.compareAndSet(true, false)) {
                        lutTexture.n(filter.bitmap)
                    }
                    lutProgram.o(false)
                    shape.f(lutProgram)
                    lutProgram.t(lutTexture)
                    lutProgram.q(filter.rows)
                    lutProgram.v(filter.columns)
                    lutProgram.s(1f)
                    lutProgram.u(filter.textureSize)
                    lutProgram.r(source)
                    shape.j()
                    shape.e()
                }

                filter is IntParamFilter -> {
                    duoToneProgram.o(false)
                    shape.f(duoToneProgram)
                    duoToneProgram.s(0f)
                    duoToneProgram.r(source)
                    duoToneProgram.t(filter.intensity)
                    duoToneProgram.q(filter.range)
                    shape.j()
                    shape.e()
                }

                else -> {
                    shapeDrawProgram.o(false)
                    shape.f(shapeDrawProgram)
                    shapeDrawProgram.q(source)
                    shape.j()
                    shape.e()
                }
            }
        }


        if (attached) post(ResetScrollTask(this, 3))
    }

    // Marks the LUT dirty every time readiness is checked, which forces a fresh upload on the next
    // LUT draw.
    final override fun isReadyToDraw(): Boolean {
        lutDirty.set(true)
        return true
    }

    open fun setFilter(filter: BaseFilter) {
        this.filter = filter
        lutDirty.set(true)
    }

}
