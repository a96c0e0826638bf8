package editor

import android.widget.SeekBar
import app.graphics.canvasLayout
import com.velrelia.stickereditor.EditImageActivity

/** The rotate bar turns the canvas: the bar's value is the angle in degrees. */
class RotateSeekBarListener(private val activity: EditImageActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        activity.photoEditor?.photoEditorView?.canvasLayout?.rotation = progress.toFloat()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
