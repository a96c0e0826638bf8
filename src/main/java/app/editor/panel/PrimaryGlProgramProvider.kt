/*
 * Zero-argument function object returning a new GlProgram each time it is called.
 */
package app.editor.panel

import app.gl.programs.GlProgram
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object PrimaryGlProgramProvider : Lambda<GlProgram>(0), Function0<GlProgram> {
    override operator fun invoke() = GlProgram()
}
