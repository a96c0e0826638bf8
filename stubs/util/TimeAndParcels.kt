/*
 * Stand-in for the photo-editor SDK's small helpers: time unit conversion and parcelling of a
 * settable lazy value (written only when it was computed or set).
 */
package util

import android.os.Parcel
import android.os.Parcelable
import delegates.SettableLazy
import java.util.concurrent.TimeUnit

/** The value converted between time units (truncated toward zero). */
fun convertTime(value: Number, from: TimeUnit, to: TimeUnit): Long = to.convert(value.toLong(), from)

fun <T : Parcelable?> writeLazyParcelable(dest: Parcel, lazy: SettableLazy<T>, flags: Int) {
    if (lazy.isInitialized) {
        dest.writeInt(1)
        dest.writeParcelable(lazy.value, flags)
    } else {
        dest.writeInt(0)
    }
}

@Suppress("UNCHECKED_CAST")
fun <T : Parcelable?> readLazyParcelable(parcel: Parcel, lazy: SettableLazy<T>, classLoader: ClassLoader) {
    if (parcel.readInt() == 1) {
        lazy.value = parcel.readParcelable<Parcelable>(classLoader) as T
    }
}
