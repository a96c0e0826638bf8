/*
 * Delivers each event's content at most once: marking it handled first makes later deliveries
 * through any EventObserver skip it; null events are ignored.
 */
package app.editor

import androidx.lifecycle.Observer

class EventObserver<T>(val callback: (T) -> Unit) : Observer<OneShotEvent<T>?> {
    override fun onChanged(event: OneShotEvent<T>?) {
        event?.let {
            if (!it.handled) {
                it.handled = true
                callback(it.content)
            }
        }
    }
}
