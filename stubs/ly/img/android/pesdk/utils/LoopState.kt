/*
 * Stand-in for the photo-editor SDK's LoopState: what a worker loop reads on each pass — whether it
 * should go on running, whether it is put on hold (then it waits on monitor), and the monitor to
 * wait on and to wake it with.
 */
package ly.img.android.pesdk.utils

class LoopState {
    /** Set while the loop should go on; cleared to end it. */
    @Volatile
    var running: Boolean = true

    /** Set while the loop is put on hold: it then waits on monitor until woken. */
    @Volatile
    var waiting: Boolean = false

    /** The object the loop waits on and is woken through. */
    val monitor = Any()

    /** Wakes the loop if it waits on monitor. */
    fun wake() {
        synchronized(monitor) {
            (monitor as Object).notifyAll()
        }
    }
}
