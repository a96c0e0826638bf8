/*
 * showProgress and showLoadingDialog both go through show, which first dismisses any earlier
 * dialog and then builds a fresh bar inside a padded vertical layout. The activity keeps the
 * current dialog and its bar in two fields, and updateProgress writes to that stored bar.
 * hideProgress clears both fields, so progress updates sent after it have no effect.
 */
package base

import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

/**
 * An activity with one progress dialog: a message over a 0–100 bar, or an endless loading dialog.
 */
abstract class ProgressHost : AppCompatActivity() {
    private var progressDialog: AlertDialog? = null
    private var progressBar: ProgressBar? = null

    @JvmOverloads
    fun showProgress(message: String? = null, cancelable: Boolean = false) =
        show(message, cancelable, indeterminate = false)

    fun showLoadingDialog(message: String?, cancelable: Boolean) =
        show(message, cancelable, indeterminate = true)

    /**
     * With no dialog open, progressBar is null and the update is dropped.
     */
    fun updateProgress(percent: Int) {
        progressBar?.progress = percent
    }

    fun hideProgress() {
        progressDialog?.dismiss()
        progressDialog = null
        progressBar = null
    }

    private fun show(message: String?, cancelable: Boolean, indeterminate: Boolean) {
        // Clearing first means a second show call never leaves an earlier dialog open with no
        // field still pointing at it.
        hideProgress()
        val bar = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal).apply {
            isIndeterminate = indeterminate
            max = 100
        }
        val content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // 24 dp turned into pixels: at density 2.0 this gives 48 px on each side.
            val padding = (24 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            if (message != null) addView(TextView(this@ProgressHost).apply { text = message })
            addView(bar)
        }
        progressBar = bar
        progressDialog = AlertDialog.Builder(this).setView(content).setCancelable(cancelable).show()
    }
}
