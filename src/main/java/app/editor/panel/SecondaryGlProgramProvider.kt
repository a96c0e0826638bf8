/*
 * Like the primary provider, each invocation constructs a separate GlProgram instance.
 */
package app.editor.panel

import app.gl.programs.GlProgram
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object SecondaryGlProgramProvider : Lambda<GlProgram>(0), Function0<GlProgram> {
    override operator fun invoke() = GlProgram()
}
