/*
 * Counts down 30 seconds in one-second ticks and shows the whole seconds left in a text view. At
 * the end it closes the banner popup if it is still open and then runs the supplied callback.
 */
package thug.life.photo.sticker.maker

import android.os.CountDownTimer
import android.widget.PopupWindow
import android.widget.TextView

class BannerCountDownTimer (private val textView: TextView,
                            private val bannerAdWindow: PopupWindow,
                            private val onFinishCallback: () -> Unit) : CountDownTimer(30000, 1000) {
    override fun onFinish() {
        if (this.bannerAdWindow.isShowing) {
            this.bannerAdWindow.dismiss()
        }
        onFinishCallback.invoke()
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 29500 ms left is shown as 29.
        textView.text = (millisUntilFinished / 1000).toString()
    }
}
