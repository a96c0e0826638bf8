/*
 * Turns each (done, total) progress pair into a whole percentage for the editor; for example, (3,
 * 4) gives 75.
 */
package app.sticker2

import com.velrelia.stickereditor.MainActivity
import functions.ProgressCallback

class ProgressPercentLambda(private val editor: MainActivity) : ProgressCallback {
    override fun invoke(it: Pair<Int, Int>) {
        val percent: Float = (it.first.toFloat() / it.second.toFloat()) * 100f
        editor.updateProgress(percent.toInt())
    }
}
