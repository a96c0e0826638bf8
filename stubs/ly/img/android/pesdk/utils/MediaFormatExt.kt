/*
 * Stand-in for the photo-editor SDK's MediaFormat helpers: read a value with a default when the
 * format lacks the key, and set an int value.
 */
package ly.img.android.pesdk.utils

import android.media.MediaFormat

fun MediaFormat.getIntValue(key: String, default: Int): Int =
    if (containsKey(key)) getInteger(key) else default

fun MediaFormat.getLongValue(key: String, default: Long): Long =
    if (containsKey(key)) getLong(key) else default

fun MediaFormat.getMimeType(): String = getString(MediaFormat.KEY_MIME) ?: ""

fun MediaFormat.setIntValue(key: String, value: Int) = setInteger(key, value)
