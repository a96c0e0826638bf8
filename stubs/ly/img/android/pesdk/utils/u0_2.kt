/*
 * Stand-in for an obfuscated time formatter of the photo-editor SDK (utils.u0_2): a() writes a
 * duration as minutes and seconds, e.g. 65 s as "1:05".
 */
package ly.img.android.pesdk.utils

import java.util.Locale
import java.util.concurrent.TimeUnit

object u0_2 {
    @JvmStatic
    fun a(duration: Long, unit: TimeUnit): String {
        val seconds = unit.toSeconds(duration)
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
    }
}
