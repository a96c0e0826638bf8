/*
 * Stand-in for the photo-editor SDK's small time helper used by its PCM cache (renamed
 * app.view.util.ResultUtils): a count of one time unit in another.
 */
package app.view.util

import java.util.concurrent.TimeUnit

object ResultUtils {
    @JvmStatic
    fun convert(value: Long, from: TimeUnit, to: TimeUnit): Long = to.convert(value, from)
}
