/*
 * Counts down 30 seconds in one-second ticks, showing whole seconds left, then closes the popup if
 * it is open and runs onFinished.
 */
package app.sticker2

import android.os.CountDownTimer
import android.widget.PopupWindow
import android.widget.TextView

class PopupCountdownTimer(
    private val timerText: TextView,
    private val popupWindow: PopupWindow,
    private val onFinished: () -> Unit
) : CountDownTimer(30000, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 29500 ms shows 29.
        timerText.text = (millisUntilFinished / 1000).toString()
    }

    override fun onFinish() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
        onFinished.invoke()
    }
}
