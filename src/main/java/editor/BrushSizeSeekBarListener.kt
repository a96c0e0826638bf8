package editor

import android.widget.SeekBar
import com.velrelia.stickereditor.EditImageActivity

/** The size bar sets the brush width, in pixels, of the next strokes. */
class BrushSizeSeekBarListener(private val activity: EditImageActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        activity.photoEditor?.drawingView?.currentShapeBuilder?.withShapeSize(progress.toFloat())
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
