/*
 * Stand-in for the photo-editor SDK's time-unit helper (renamed package timeutils): a count of one
 * time unit in another, e.g. 5.convert(SECONDS, MICROSECONDS) = 5_000_000.
 */
package timeutils

import java.util.concurrent.TimeUnit

fun Long.convert(from: TimeUnit, to: TimeUnit): Long = to.convert(this, from)

fun Int.convert(from: TimeUnit, to: TimeUnit): Long = to.convert(this.toLong(), from)
