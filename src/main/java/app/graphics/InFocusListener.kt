package app.graphics

import android.view.View
import ja.burhanrashid52.photoeditor.ViewType

/**
 * Told when a layer is added to or removed from the canvas and when the selected layer changes
 * (null: none is selected).
 */
interface InFocusListener {
    fun onInFocusViewChangeListener(view: View?)

    fun onViewAdded(viewType: ViewType?, numberOfAddedViews: Int)

    fun onViewRemoved(viewType: ViewType?, numberOfAddedViews: Int)
}
