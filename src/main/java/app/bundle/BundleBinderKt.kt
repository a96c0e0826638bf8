/*
 * Stores a binder, which may be null, in the bundle under the given key.
 */
package app.bundle

import android.os.Bundle
import android.os.IBinder

public fun putBinder(bundle: Bundle, key: String, binder: IBinder?) {
  bundle.putBinder(key, binder)
}
