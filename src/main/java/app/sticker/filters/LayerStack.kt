package app.sticker.filters

import android.view.ViewGroup
import app.graphics.InFocusListener
import app.graphics.PhotoEditorModel

/** Where layers go (the canvas), the layer list they join and who is told about them. */
class LayerStack(@JvmField val container: ViewGroup, @JvmField val viewState: PhotoEditorModel) {
    @JvmField var listener: InFocusListener? = null
}
