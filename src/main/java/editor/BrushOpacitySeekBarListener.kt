package editor

import android.widget.SeekBar
import com.velrelia.stickereditor.EditImageActivity

/** The opacity bar (0 to 100 %) sets the alpha of the next brush strokes. */
class BrushOpacitySeekBarListener(private val activity: EditImageActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        activity.photoEditor?.drawingView?.currentShapeBuilder?.withShapeOpacity(progress * 255 / 100)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
