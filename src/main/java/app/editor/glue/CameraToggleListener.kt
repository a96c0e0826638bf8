/*
 * Forwards a toggle's checked state to the preview activity's camera view as one of two integer
 * codes.
 */
package app.editor.glue

import android.widget.CompoundButton
import android.widget.ToggleButton
import ly.img.android.pesdk.ui.activity.CameraPreviewActivity

class CameraToggleListener(val activity: CameraPreviewActivity?) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val toggleButton =
            buttonView as ToggleButton
        // The activity must be non-null. A missing camera view is skipped without error.
        val cameraView = activity!!.cameraView
        cameraView?.d(if (isChecked) 17 else 1)
    }
}
