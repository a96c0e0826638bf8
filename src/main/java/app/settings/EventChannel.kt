/*
 * Runs the callbacks registered for one event name over a set of targets, on either a main or a
 * worker path chosen by the isMain flag. dispatchCallbacks walks callTargets and calls each
 * target's altCallbacks entry. dispatchUpdates walks updateTargets and calls each target's
 * lateCallbacks entry. Four runnables wrap these two methods, one for each path, and four
 * AtomicBoolean flags record per path whether a dispatch is scheduled. Each dispatch method clears
 * its own flag before it loops.
 */
package app.settings

import java.util.concurrent.atomic.AtomicBoolean
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.s1_2

class EventChannel(val event: String) {
    val targets = s1_2<EventTarget>()
    val callTargets = s1_2<EventTarget>()
    val updateTargets = s1_2<EventTarget>()


    fun dispatchCallbacks(isMain: Boolean) {
        if (isMain) mainScheduled.set(false) else workerScheduled.set(false)
        if (callTargets.c()) {
            try {
                // Targets without a callback or whose object is gone are skipped.
                var index = 0
                while (true) {
                    val eventTarget = callTargets.b(index++) ?: break
                    val callback = eventTarget.altCallbacks[event] ?: continue
                    val mainTarget = eventTarget.instance ?: continue
                    // Each callback gets a view of the target in which hasState is true only for
                    // this event name, together with the live object and the isMain flag.
                    callback(eventTarget.forEvent(event), mainTarget, isMain)
                }
            } finally {
                // d() runs in finally, so it still follows the c() call when a callback throws.
                callTargets.d()
            }
        }
    }

    fun dispatchUpdates(isMain: Boolean) {
        if (isMain) mainUpdateScheduled.set(false) else workerUpdateScheduled.set(false)
        if (updateTargets.c()) {
            try {
                var index = 0
                while (true) {
                    val eventTarget = updateTargets.b(index++) ?: break
                    val callback = eventTarget.lateCallbacks[event] ?: continue
                    val mainTarget = eventTarget.instance ?: continue
                    callback(eventTarget.forEvent(event), mainTarget, isMain)
                }
            } finally {
                updateTargets.d()
            }
        }
    }

    val workerRunnable = object : ThreadUtils.f_2() {
        override fun run() {
            dispatchCallbacks(false)
        }
    }
    val mainRunnable = object : ThreadUtils.f_2() {
        override fun run() {
            dispatchCallbacks(true)
        }
    }
    val workerCallRunnable = object : ThreadUtils.h_2("callWorkerEventsFromMainThread") {
        override fun run() {
            dispatchUpdates(false)
        }
    }
    val mainCallRunnable = object : ThreadUtils.h_2("callWorkerEventsFromMainThread") {
        override fun run() {
            dispatchUpdates(true)
        }
    }

    val workerScheduled = AtomicBoolean(false)
    val mainScheduled = AtomicBoolean(false)
    val workerUpdateScheduled = AtomicBoolean(false)
    val mainUpdateScheduled = AtomicBoolean(false)
}
