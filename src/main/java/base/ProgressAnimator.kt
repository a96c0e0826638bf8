package base

import android.os.Handler
import android.os.Looper

/**
 * Moves the host's progress bar on towards 100 while a long task runs, one step every 200 ms,
 * stopping short of the end; the task itself hides the dialog when it is done.
 */
class ProgressAnimator(private val host: ProgressHost, private var progress: Int = 20) : Runnable {
    private val handler = Handler(Looper.getMainLooper())

    fun start() {
        handler.postDelayed(this, STEP_MILLIS)
    }

    fun stop() {
        handler.removeCallbacks(this)
    }

    override fun run() {
        if (progress < 95) {
            progress += 5
            host.updateProgress(progress)
            handler.postDelayed(this, STEP_MILLIS)
        }
    }

    private companion object {
        const val STEP_MILLIS = 200L
    }
}
