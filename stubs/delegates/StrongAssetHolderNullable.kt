/*
 * Stand-in for the photo-editor SDK's nullable holder delegate: a var delegate that keeps its
 * value by a strong reference; it starts with what the given reference holds.
 */
package delegates

import java.lang.ref.Reference
import kotlin.reflect.KProperty

class StrongAssetHolderNullable<T>(initial: Reference<T?>?) {
    @Volatile
    var value: T? = initial?.get()

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? = value

    operator fun setValue(thisRef: Any?, property: KProperty<*>, newValue: T?) {
        value = newValue
    }
}
