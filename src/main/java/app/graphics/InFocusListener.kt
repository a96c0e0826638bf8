package app.graphics

import android.view.View
import ja.burhanrashid52.photoeditor.ViewType

/**
 * Told when a layer is added to or removed from the canvas, when the selected layer changes
 * (null: none is selected), and when a layer's move, scale, turn or a brush stroke starts, goes on
 * and ends.
 */
interface InFocusListener {
    fun onInFocusViewChangeListener(view: View?)

    fun onStartViewChangeListener(viewType: ViewType?)

    fun onMoveViewChangeListener(viewType: ViewType?)

    fun onStopViewChangeListener(viewType: ViewType?)

    /** The selected layer was changed in place (flipped). */
    fun onViewChanged()

    fun onViewAdded(viewType: ViewType?, numberOfAddedViews: Int)

    fun onViewRemoved(viewType: ViewType?, numberOfAddedViews: Int)
}
