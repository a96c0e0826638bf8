/*
 * Zero-argument function object returning a new ShaderRenderer on every call.
 */
package app.editor.panel

import app.shader.ShaderRenderer
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object CoreObjectFactory : Lambda<ShaderRenderer>(0), Function0<ShaderRenderer> {
    override operator fun invoke() = ShaderRenderer()
}
