/*
 * Zero-argument function object that creates a fresh ShaderConfig on every invocation.
 */
package app.editor.panel

import app.shader.ShaderConfig
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object ConfigObjectFactory : Lambda<ShaderConfig>(0), Function0<ShaderConfig> {
    override operator fun invoke() = ShaderConfig()
}
