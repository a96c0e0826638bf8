/*
 * An error popup view with one dismiss path: the agree button and the background both pass true to
 * the result holder and remove the view from the group it was shown in. showError sets the title
 * and content, then adds the view and fades it in. It does all of this only when the view is not
 * already shown, so a repeated call while visible changes nothing, not even the texts.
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

class ErrorDialog : RelativeLayout {

    var resultHolder: ResultHolder? = null
    var parentGroup: ViewGroup? = null

    private val dismissListener = OnClickListener {
        resultHolder?.listener?.invoke(true)
        parentGroup?.removeView(this)
        parentGroup = null
    }

    /**
     * Passes DEFAULT_FLAGS, which is zero, as the default style attribute of the RelativeLayout
     * constructor.
     */
    constructor(context: Context) : super(context, null, DEFAULT_FLAGS) {
        View.inflate(context, R.layout.imgly_popup_error_dialog, this).run {
            findViewById<View>(R.id.agreeButton).setOnClickListener(dismissListener)
            findViewById<View>(R.id.notificationBackground).setOnClickListener(dismissListener)
        }
    }

    fun showError(title: String?, content: String?, parent: View?) {

        if (parentGroup == null) {
            val group = parent as ViewGroup
            findViewById<TextView>(R.id.titleText)?.text = title
            findViewById<TextView>(R.id.contentText)?.text = content
            id = R.id.confirmDialogId
            group.addView(this)
            parentGroup = group
            alpha = 0f
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(this@ErrorDialog, "alpha", alpha, 1f)
                )
                duration = 300
            }.start()
        }
    }

    companion object {
        const val DEFAULT_FLAGS: Int = 0
    }
}
