/*
 * A yes/no popup view that inflates its own layout and wires the agree button to report true, and
 * the disagree button and the background to report false; each then removes the view from the
 * parent it was added to. Callers set a callback with setResultListener, then call showConfirm.
 * showConfirm fills in any non-null texts and, if the view is not already shown, adds it to the
 * given parent and fades it in. parentGroup is non-null exactly while the dialog is attached
 * through showConfirm.
 */
package editor.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import thug.life.photo.sticker.maker.R

class ConfirmDialog(context: Context) : RelativeLayout(context) {
    var confirmListener: ConfirmCallback? = null
    private var parentGroup: ViewGroup? = null

    val dismissListener = OnClickListener {
        confirmListener?.listener?.invoke(false)
        parentGroup?.removeView(this)
        parentGroup = null
    }

    private val agreeListener = OnClickListener {
        confirmListener?.listener?.invoke(true)
        parentGroup?.removeView(this)
        parentGroup = null
    }

    init {
        View.inflate(context, R.layout.imgly_popup_confirm_dialog, this).run {
            findViewById<View>(R.id.agreeButton).setOnClickListener(agreeListener)
            findViewById<View>(R.id.disagreeButton).setOnClickListener(dismissListener)
            findViewById<View>(R.id.notificationBackground).setOnClickListener(dismissListener)
        }
    }

    fun showConfirm(
        parent: View?,
        title: String?,
        content: String?,
        agreeText: String?,
        dismissText: String?
    ) {
        if (title != null) {
            findViewById<TextView>(R.id.titleText)?.text = title
        }
        if (content != null) {
            findViewById<TextView>(R.id.contentText)?.text = content
        }
        if (agreeText != null) {
            findViewById<TextView>(R.id.agreeButton)?.text = agreeText
        }
        if (dismissText != null) {
            findViewById<TextView>(R.id.disagreeButton)?.text = dismissText
        }

        // Guards against adding the view twice, so a second call while shown only updates the
        // texts. parent must be a ViewGroup or the cast throws.
        if (parentGroup == null) {
            val group = parent as ViewGroup
            id = R.id.confirmCancelDialogId
            group.addView(this)
            parentGroup = group
            // Starts fully transparent so the animator fades from 0 to 1 over animationDuration
            // milliseconds.
            alpha = 0f
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(this@ConfirmDialog, "alpha", alpha, 1f)
                )
                duration = animationDuration
            }.start()
        }
    }

    fun setResultListener(listener: (Boolean) -> Unit): ConfirmDialog {
        this.confirmListener = ConfirmCallback(listener)
        return this
    }

    class ConfirmCallback(val listener: (Boolean) -> Unit) {}

    companion object {
        private const val animationDuration: Long = 300
    }
}
