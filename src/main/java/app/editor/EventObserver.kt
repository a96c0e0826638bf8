package app.editor

import androidx.lifecycle.v_2

class EventObserver<T>(val callback: (T) -> Unit) : v_2<OneShotEvent<T>> {
    /**
     * Null is ignored. The event is marked handled before the callback runs, so later deliveries
     * skip it.
     */
    override fun a(event: OneShotEvent<T>?) {
        event?.let {
            if (!it.handled) {
                it.handled = true
                callback(it.content)
            }
        }
    }
}
