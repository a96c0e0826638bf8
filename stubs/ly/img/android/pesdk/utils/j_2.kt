/*
 * Stand-in for an obfuscated cache of the photo-editor SDK (utils.j_2): one cached value that a
 * user may replace; the value being replaced goes to the release callback first.
 * Fields as the callers read them: b = the state (b.a = the slot, b.b = whether the last look-up
 * kept the cached value), b.a.c = the value, b.a.a = the release callback, c = the value.
 */
package ly.img.android.pesdk.utils

class j_2<T> @JvmOverloads constructor(release: (T) -> Unit = {}) {

    class Slot<T>(@JvmField val a: (T) -> Unit) {
        @JvmField
        var c: Any? = null
    }

    class State<T>(@JvmField val a: Slot<T>) {
        @JvmField
        var b: Boolean = false
    }

    @JvmField
    val b: State<T> = State(Slot(release))

    val c: Any?
        get() = b.a.c
}
