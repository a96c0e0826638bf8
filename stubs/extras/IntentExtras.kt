/*
 * Stand-in for the photo-editor SDK's intent extra helpers: put and get an extra of a given type
 * (parcelable, serializable, string or primitive) under a key.
 */
package extras

import android.content.Intent
import android.os.Parcelable
import java.io.Serializable
import kotlin.reflect.KClass

fun <T : Any> Intent.putExtra(key: String, type: KClass<T>, value: T?) {
    when (value) {
        null -> removeExtra(key)
        is Parcelable -> putExtra(key, value as Parcelable)
        is String -> putExtra(key, value as String)
        is Boolean -> putExtra(key, value as Boolean)
        is Int -> putExtra(key, value as Int)
        is Long -> putExtra(key, value as Long)
        is Float -> putExtra(key, value as Float)
        is Serializable -> putExtra(key, value as Serializable)
        else -> throw IllegalArgumentException("Cannot put a ${type.java.name} into an intent")
    }
}

@Suppress("DEPRECATION", "UNCHECKED_CAST")
fun <T : Any> Intent.getExtra(key: String, type: KClass<T>): T? {
    val value = extras?.get(key) ?: return null
    return if (type.java.isInstance(value) || type.javaObjectType.isInstance(value)) value as T else null
}
