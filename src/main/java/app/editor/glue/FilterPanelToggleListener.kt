/*
 * Expands or collapses the camera preview's filter panel when its toggle changes, using
 * half-second bounce animations. It records the open or close in the camera state. Afterwards it
 * calls the seek-slider animation, with a first argument that depends on the panel state and the
 * selected filter.
 */
package app.editor.glue

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.BounceInterpolator
import android.widget.CompoundButton
import app.assets.stickers.BaseFilter
import editor.ui.CollapseAnimation
import editor.ui.ExpandAnimation
import ly.img.android.pesdk.ui.activity.CameraPreviewActivity
import ly.img.android.pesdk.ui.activity.widgets.buttons.ExpandToggleButton

class FilterPanelToggleListener(val activity: CameraPreviewActivity?) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val toggleButton =
            buttonView as ExpandToggleButton
        if (isChecked) {
            val expandableView = activity!!.expandableView
            if (expandableView != null) {
                // The measured height becomes the expand animation's target. The view starts at
                // height 1 and is made visible, so it grows from almost nothing.
                expandableView.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val targetHeight = expandableView.getMeasuredHeight()
                expandableView.setHeight(1)
                expandableView.setVisibility(View.VISIBLE)
                val a: Animation = ExpandAnimation(expandableView, targetHeight)
                a.setInterpolator(BounceInterpolator())
                a.setDuration(500.toLong())
                expandableView.startAnimation(a)
            }
            activity!!.cameraState.b("CameraState.FILTER_PANEL_OPEN", false)
        } else {
            // On close, the state is recorded before the animation starts. On open, it is recorded
            // after the animation starts.
            activity!!.cameraState.b("CameraState.FILTER_PANEL_CLOSE", false)
            val expandableView = activity!!.expandableView
            if (expandableView != null) {
                // The collapse starts from the last measured height.
                val initialHeight = expandableView.getMeasuredHeight()
                val a: Animation = CollapseAnimation(expandableView, initialHeight)
                a.setInterpolator(BounceInterpolator())
                a.setDuration(500.toLong())
                expandableView.startAnimation(a)
            }
        }
        // The first argument is true only when the panel is opening and the current filter is a
        // FilterMarker. Closing always passes false.
        val filterSettings: BaseFilter = activity!!.filterSettings.filter
        activity!!.animateSeekSlider(
            filterSettings is BaseFilter.FilterMarker && isChecked,
            false
        )
    }
}
