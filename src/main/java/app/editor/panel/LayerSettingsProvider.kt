/*
 * Zero-argument function object returning a new BlendPass on the default stage shape each call.
 */
package app.editor.panel

import app.gl.canvas.BlendPass
import canvas.GlStageShape
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object LayerSettingsProvider : Lambda<BlendPass>(0), Function0<BlendPass> {
    override operator fun invoke() = BlendPass(GlStageShape.DEFAULT, true)
}
