package app.settings

import app.config.CallRegistry
import app.config.StateHost
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.HashSet
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateObservable
import ly.img.android.pesdk.utils.t0_2

class EventTarget(obj: Any, callbacks: CallRegistry, val initStates: HashSet<String>, var stateHandler: StateHandler) : StateHost,
        t0_2.b_2<StateHost.Callback> {
    // The object is only weakly held, so this is null once it has been collected.
    val instance: Any? get() = weakTarget.get()
    /**
     * Only a weak reference to obj is kept, so registering here does not keep the object alive.
     */
    val weakTarget = WeakReference(obj)
    val callbacks = (callbacks as ImglyEventDispatcher.b_2).b
    val altCallbacks = (callbacks as ImglyEventDispatcher.b_2).c
    val lateCallbacks = (callbacks as ImglyEventDispatcher.b_2).d

    val pendingCalls = HashMap<StateHost.Callback, t0_2<StateHost.Callback>>()

    /**
     * The init call runs once, at construction, and only if the object is still reachable.
     */
    init {
        val target = instance
        if (target != null) {
            (callbacks as ImglyEventDispatcher.b_2).getInitCall().invoke(this, target, false)
        }
    }

    /**
     * Runs the callback immediately; if the object has been collected, nothing happens.
     */
    override fun a(rawCallback: StateHost.Callback) {
        val target = instance
        if (target != null) {
            rawCallback.onEvent(this, target)
        }
    }

    override fun sendEvent(delay: Int, rawObject: Any, callback: StateHost.Callback) {
        // One entry per callback is reused, so a later call moves the deadline: calls at t=0 and
        // t=50 with delay 100 leave it at 150.
        val debouncer = pendingCalls.getOrPut(callback) {
            t0_2<StateHost.Callback>().apply {
                c = this@EventTarget
            }
        }
        // Move the deadline, queue the callback and start the worker if none is running.
        debouncer.b = System.currentTimeMillis() + delay
        debouncer.e.f(callback, false)
        if (debouncer.a == null) {
            val worker = debouncer.c_2()
            debouncer.a = worker
            worker.start()
        }
    }


    override fun <StateClass : StateObservable<*>> getState(stateClass: Class<StateClass>): StateClass {
        return stateHandler.j(stateClass)
    }

    /**
     * Only names recorded in initStates count; the state handler is not consulted.
     */
    override fun hasState(state: String): Boolean {
        return initStates.contains(state)
    }

    /** This target as the calls of one later event see it: that event is the state present. */
    fun forEvent(event: String): StateHost = object : StateHost by this {
        override fun hasState(identifier: String): Boolean = identifier == event
    }
}
