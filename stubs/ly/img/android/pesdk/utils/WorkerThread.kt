/*
 * Stand-in for the photo-editor SDK's WorkerThread: a named thread that runs one loop (a block that
 * gets the loop's LoopState). Setting hold ends the loop at its next check (the thread is not
 * used again; a new one is made for the next run).
 */
package ly.img.android.pesdk.utils

class WorkerThread(name: String, private val loop: (LoopState) -> Unit) : Thread(name) {

    val loopState = LoopState()

    /** Set to end the loop: it leaves at its next check, woken if it waits. */
    var hold: Boolean = false
        set(value) {
            field = value
            if (value) {
                loopState.running = false
                loopState.wake()
            }
        }

    override fun run() {
        loop(loopState)
    }
}
