package app.sticker.render

import android.content.Intent
import kotlin.reflect.KClass

/**
 * The extra of the given type under [key], or null when it is absent or of another type.
 */
@Suppress("DEPRECATION", "UNCHECKED_CAST")
fun <T : Any> Intent.getExtraSupport(key: String, type: KClass<T>): T? {
    val value = extras?.get(key) ?: return null
    return if (type.javaObjectType.isInstance(value)) value as T else null
}
